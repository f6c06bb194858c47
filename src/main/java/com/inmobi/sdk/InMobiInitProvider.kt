/*
 * Runs the SDK's content-provider startup when Android creates this provider, passing the
 * application context, or null if no context exists yet.
 */
package com.inmobi.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Serves no data: queries, inserts and type lookups return null, and updates and deletes report 0
 * rows.
 */
class InMobiInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        InMobiSdk.initFromContentProvider(context?.applicationContext)
        // Returning true reports that the provider loaded.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null
}
