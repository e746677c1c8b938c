/*
 * Backend environments with string codes; fromCode returns null for null or unknown codes.
 */
package com.draledor.mobile.vt.data

enum class Environment(val code: String) {
    DEV("dev"),
    STAGE("stage"),
    PROD("prod");

    companion object {
        fun fromCode(code: String?): Environment? {
            return if (code == null) null else values().firstOrNull { it.code == code }
        }
    }
}
