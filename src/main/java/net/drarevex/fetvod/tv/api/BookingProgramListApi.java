/*
 * Requests one page of the bookingProgram/list endpoint, given by offset and length, through
 * BookingProgramListCallback, which passes the response back to the onSuccess method that
 * subclasses must implement.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class BookingProgramListApi {

    protected abstract void onSuccess(ApiResponse response);

    public BookingProgramListApi(Context context, int offset, int length) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        new BookingProgramListCallback(this, context, BookingProgramListApi.class, "bookingProgram/list", params).cancel();
    }
}
