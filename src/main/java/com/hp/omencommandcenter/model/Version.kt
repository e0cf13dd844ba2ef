/*
 * Holds six integer version components that Gson reads from and writes to PascalCase JSON keys
 * such as Major, Build and MinorRevision.
 */
package com.hp.omencommandcenter.model

import com.google.gson.annotations.SerializedName

data class Version(
        @SerializedName("Major")
        val major: Int = 0,
        @SerializedName("Minor")
        val minor: Int = 0,
        @SerializedName("Build")
        val build: Int = 0,
        @SerializedName("Revision")
        val revision: Int = 0,
        @SerializedName("MajorRevision")
        val majorRevision: Int = 0,
        @SerializedName("MinorRevision")
        val minorRevision: Int = 0)
