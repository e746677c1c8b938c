/*
 * Adapts a fragment-building Creator into a Cicerone FragmentScreen by delegating to the library's
 * FragmentScreen factory. The key defaults to null and the container is cleared by default, and
 * the screen is marked Serializable.
 */
package com.draledor.mobile.vt.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import java.io.Serializable

open class Screen(
    fragmentCreator: Creator<FragmentFactory, Fragment>,
    key: String? = null,
    clearContainer: Boolean = true
) : FragmentScreen by FragmentScreen(key, clearContainer, fragmentCreator), Serializable
