/*
 * Wraps a ContentProviderOperation.Builder so that row edits can be chained. Each with method
 * forwards to the builder and returns this, and build produces the final operation. The second
 * constructor also keeps the values of an Entity row in cv.
 */
package com.welrerio.contacts.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Entity;

class RowBuilder{

    ContentProviderOperation.Builder builder;
    ContentValues cv;

    public RowBuilder(ContentProviderOperation.Builder builder){
        this.builder=builder;
    }

    public RowBuilder(ContentProviderOperation.Builder builder, Entity.NamedContentValues ncv) {
        this.builder=builder;
        this.cv = ncv.values;
    }

    RowBuilder withValues(ContentValues values) {
        builder.withValues(values);
        return this;
    }

    /**
     * previousResult is the index of an earlier operation in the same batch; its result is filled
     * into key when the batch is applied.
     */
    RowBuilder withValueBackReference(String key, int previousResult) {
        builder.withValueBackReference(key, previousResult);
        return this;
    }

    ContentProviderOperation build() {
        return builder.build();
    }

    RowBuilder withValue(String key, Object value) {
        builder.withValue(key, value);
        return this;
    }
}
