/*
 * The two salutations a SignUpProfile can carry; its field for them is non-null.
 */
package com.draledor.mobile.vt.domain.signup

enum class Salutation {
    Mr,
    Ms
}
