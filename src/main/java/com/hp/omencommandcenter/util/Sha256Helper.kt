/*
 * Hashes the string's UTF-8 bytes with SHA-256 and returns the 32-byte digest as 64 uppercase hex
 * characters, two per byte.
 */
package com.hp.omencommandcenter.util

import java.security.MessageDigest

class Sha256Helper {
    companion object {
        fun sha256(input: String): String =
            MessageDigest
                .getInstance("SHA-256")
                .digest(input.toByteArray())
                .fold("", { str, it -> str + "%02x".format(it) })
                .uppercase()
    }
}
