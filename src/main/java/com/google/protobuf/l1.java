package com.google.protobuf;

/**
 * Reads fields from a reader into a builder and writes the collected fields to a writer.
 */
abstract class l1<T, B> {

  /**
   * Adds the fields read from the reader to the given builder.
   *
   * @param message the builder storing the fields.
   * @param reader a reader positioned on the first field to read.
   */
  final void l(B message, e1 reader)
      throws InvalidProtocolBufferException {

    // Reads field after field until there are no more tags or m reports an end-group tag. Each
    // nested group recurses back into this loop through m.
    while (true) {
      // stop when there are no more tags or when an end-group tag is found
      if (reader.t() == Integer.MAX_VALUE) {
        break;
      }
      // False means m saw an end-group tag. The tag is left for the caller in m, which checks that
      // it matches the group being closed.
      if (!m(message, reader)) {
        break;
      }
    }
  }

  /**
   * Merges the field at the reader into the message. Returns false if the field is an END_GROUP.
   */
  final boolean m(B unknownFields, e1 reader)
          throws InvalidProtocolBufferException {
    final int tag = reader.c();
    final int fieldNumber = r1.a(tag);

    // Only wire types 0 to 5 are handled. Any other value falls to default and rejects the input.
    switch (r1.b(tag)) {
      case 0: // varint
        e(unknownFields, fieldNumber, reader.N());
        return true;
      case 1: // fixed64
        b(unknownFields, fieldNumber, reader.f());
        return true;
      case 2: // length-delimited
        d(unknownFields, fieldNumber, reader.B());
        return true;
      case 3: // start group
        // collect a separate set of fields for the group
        final B subFields = n();
        // The closing tag must carry the same field number as the opening group with wire type 4.
        // A group closed under any other number fails the check below.
        final int endGroupTag = r1.c(fieldNumber, 4);
        // Group contents go into a fresh builder, so they are stored as one nested value rather
        // than mixed into the parent's fields.
        l(subFields, reader);
        if (endGroupTag != reader.c() /* read END_GROUP tag */) {
          throw InvalidProtocolBufferException.a();
        }
        c(unknownFields, fieldNumber, r(subFields));
        return true;
      case 4: // end group
        // Returning false ends the loop in l and hands control back to the enclosing group.
        return false;
      case 5: // fixed32
        a(unknownFields, fieldNumber, reader.p());
        return true;
      default:
        throw InvalidProtocolBufferException.d();
    }
  }

  abstract void o(Object message, B builder);

  abstract void p(Object message, T fields);

  abstract B n();

  abstract void e(B fields, int number, long value);

  abstract void a(B fields, int number, int value);

  abstract void b(B fields, int number, long value);

  abstract void d(B fields, int number, h value);

  abstract void c(B fields, int number, T subFieldValue);

  abstract boolean q(e1 reader);

  abstract void j(Object message);

  abstract T k(T destination, T source);

  abstract B f(Object message);

  abstract T g(Object message);

  abstract T r(B buffer);

  abstract void s(T fields, s1 writer) throws CodedOutputStream.OutOfSpaceException;

  abstract void t(T fields, s1 writer) throws CodedOutputStream.OutOfSpaceException;

  abstract int h(T fields);

  abstract int i(T fields);
}
