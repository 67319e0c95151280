/*
 * Adapts FragmentEnterCode.abortCheck to a Kotlin no-argument function, so PermissionRequester can
 * hold it as its abort callback.
 */
package com.ixvovio.recorder.fragment.entercode;

import kotlin.jvm.functions.Function0;

public final class AbortCheckAction implements Function0 {
      public final FragmentEnterCode fragment;

      public AbortCheckAction(FragmentEnterCode fragment) {
         this.fragment = fragment;
      }

      // abort
      @Override
      public final Object invoke() {
         fragment.abortCheck();
         // There is no result to give, so null fills the Object return type.
         return null;
      }
   }
