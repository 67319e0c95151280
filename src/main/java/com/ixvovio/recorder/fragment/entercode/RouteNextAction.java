/*
 * Adapts FragmentEnterCode.routeNext to a Kotlin no-argument function, given to
 * PermissionRequester as the callback that continues after the permission step.
 */
package com.ixvovio.recorder.fragment.entercode;

import kotlin.jvm.functions.Function0;

public final class RouteNextAction implements Function0 {
      public final FragmentEnterCode fragment;

      public RouteNextAction(FragmentEnterCode fragment) {
         this.fragment = fragment;
      }

      // routeNext
      @Override
      public final Object invoke() {
         this.fragment.routeNext();
         // There is no result to give, so null fills the Object return type.
         return null;
      }
   }
