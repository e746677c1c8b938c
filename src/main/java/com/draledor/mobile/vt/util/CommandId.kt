/*
 * Produces a fresh random UUID string to use as a command identifier.
 */
package com.draledor.mobile.vt.util

import java.util.UUID

fun generateCommandId(): String = UUID.randomUUID().toString()
