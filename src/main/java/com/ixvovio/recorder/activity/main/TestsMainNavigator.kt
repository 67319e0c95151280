/*
 * Wraps a NavController with the moves available from the main tests screen; some of them first
 * clear the back stack down to that screen, so that back returns there.
 */
package com.ixvovio.recorder.activity.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.ixvovio.recorder.R

class TestsMainNavigator(private val navController: NavController) {

    fun navigateToEnterCode() {
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.fragmentTestsMain, false).build()
        navController.navigate(R.id.fragmentEnterCode2, null, navOptions)
    }

    fun navigateToInformation() {
        navController.navigate(R.id.action_fragmentTestsMain_to_graph_information)
    }

    fun navigateToPreview() {
        navController.navigate(R.id.action_fragmentTestsMain_to_graph_preview)
    }

    fun navigateToScreener(screenerArgs: Bundle) {
        navController.navigate(R.id.action_fragmentTestsMain_to_graph_screener, screenerArgs)
    }

    fun navigateToPayments() {
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.fragmentTestsMain, false).build()
        navController.navigate(R.id.fragmentPayments, null, navOptions)
    }

    /**
     * Every call passes TEST_TYPE. A value of -1 reopens the main screen and pops the old instance
     * inclusively, so only one copy remains; 1 opens completed tests, and any other value opens
     * the tests list.
     */
    fun navigateToTests(testType : Int) {

        val bundle = Bundle().apply { putInt("TEST_TYPE", testType) }

        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.fragmentTestsMain, testType == -1)
            .build()

        val destination = when (testType) {
            -1 -> R.id.fragmentTestsMain
            1 -> R.id.fragmentCompletedTests
            else -> R.id.fragmentTests
        }

        navController.navigate(destination, bundle, navOptions)
    }

    /**
     * This is not a pure check: it pops the back stack and reports whether anything was popped.
     */
    fun canGoBack(): Boolean = navController.popBackStack()
}
