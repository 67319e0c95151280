package com.google.protobuf;

/**
 * Reads fields from a reader into a builder and writes the collected fields to a writer.
 */
abstract class UnknownFieldSchema<T, B> {

  /**
   * Adds the fields read from the reader to the given builder.
   *
   * @param message the builder storing the fields.
   * @param reader a reader positioned on the first field to read.
   */
  final void mergeFrom(B message, Reader reader)
      throws InvalidProtocolBufferException {

    // Reads field after field until there are no more tags or mergeOneFieldFrom reports an
    // end-group tag. Each nested group recurses back into this loop through mergeOneFieldFrom.
    while (true) {
      // stop when there are no more tags or when an end-group tag is found
      if (reader.getFieldNumber() == Integer.MAX_VALUE) {
        break;
      }
      // False means mergeOneFieldFrom saw an end-group tag. The tag is left for the caller in
      // mergeOneFieldFrom, which checks that it matches the group being closed.
      if (!mergeOneFieldFrom(message, reader)) {
        break;
      }
    }
  }

  /**
   * Merges the field at the reader into the message. Returns false if the field is an END_GROUP.
   */
  final boolean mergeOneFieldFrom(B unknownFields, Reader reader)
          throws InvalidProtocolBufferException {
    final int tag = reader.getTag();
    final int fieldNumber = WireFormat.getTagFieldNumber(tag);

    // Only wire types 0 to 5 are handled. Any other value falls to default and rejects the input.
    switch (WireFormat.getTagWireType(tag)) {
      case 0: // varint
        addVarint(unknownFields, fieldNumber, reader.readInt64());
        return true;
      case 1: // fixed64
        addFixed64(unknownFields, fieldNumber, reader.readFixed64());
        return true;
      case 2: // length-delimited
        addLengthDelimited(unknownFields, fieldNumber, reader.readBytes());
        return true;
      case 3: // start group
        // collect a separate set of fields for the group
        final B subFields = newBuilder();
        // The closing tag must carry the same field number as the opening group with wire type 4.
        // A group closed under any other number fails the check below.
        final int endGroupTag = WireFormat.makeTag(fieldNumber, 4);
        // Group contents go into a fresh builder, so they are stored as one nested value rather
        // than mixed into the parent's fields.
        mergeFrom(subFields, reader);
        if (endGroupTag != reader.getTag() /* read END_GROUP tag */) {
          throw InvalidProtocolBufferException.invalidEndTag();
        }
        addGroup(unknownFields, fieldNumber, toImmutable(subFields));
        return true;
      case 4: // end group
        // Returning false ends the loop in mergeFrom and hands control back to the enclosing group.
        return false;
      case 5: // fixed32
        addFixed32(unknownFields, fieldNumber, reader.readFixed32());
        return true;
      default:
        throw InvalidProtocolBufferException.invalidWireType();
    }
  }

  abstract void setBuilderToMessage(Object message, B builder);

  abstract void setToMessage(Object message, T fields);

  abstract B newBuilder();

  abstract void addVarint(B fields, int number, long value);

  abstract void addFixed32(B fields, int number, int value);

  abstract void addFixed64(B fields, int number, long value);

  abstract void addLengthDelimited(B fields, int number, ByteString value);

  abstract void addGroup(B fields, int number, T subFieldValue);

  abstract boolean shouldDiscardUnknownFields(Reader reader);

  abstract void makeImmutable(Object message);

  abstract T merge(T destination, T source);

  abstract B getBuilderFromMessage(Object message);

  abstract T getFromMessage(Object message);

  abstract T toImmutable(B buffer);

  abstract void writeAsMessageSetTo(T fields, Writer writer) throws CodedOutputStream.OutOfSpaceException;

  abstract void writeTo(T fields, Writer writer) throws CodedOutputStream.OutOfSpaceException;

  abstract int getSerializedSize(T fields);

  abstract int getSerializedSizeAsMessageSet(T fields);
}
