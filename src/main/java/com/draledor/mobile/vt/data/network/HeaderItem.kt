package com.draledor.mobile.vt.data.network

/**
 * One HTTP header: its name and its value.
 */
class HeaderItem(val key: String, val value: String)
