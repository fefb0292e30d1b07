/*
 * Asks the server for its current time through NowGetRequest and reports to the TimeCheckCallback
 * whether the device clock agrees. The server's now string and the local time, formatted and
 * parsed back, are both read with Date(String), and they match only when getYear, getMonth, getDay
 * and getHours are all equal, so minutes may differ. Any request error reports false.
 */
package net.drarevex.fetvod.tv.TVPlay.program;

import android.content.Context;

import lib.json.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.NowGetRequest;

class ServerTimeRequest extends NowGetRequest{
    final TimeCheckCallback owner;

    ServerTimeRequest(TimeCheckCallback owner,Context context){
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse body){
        String timeStr = body.r("now");
        Date nowDate = new Date(timeStr);
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date localDate = new Date(df.format(Calendar.getInstance().getTime()));

        boolean isSameYear = (localDate.getYear() == nowDate.getYear());
        boolean isSameMonth = (localDate.getMonth() == nowDate.getMonth());
        boolean isSameDay = (localDate.getDay() == nowDate.getDay());
        // For example, server 10:59 and device 10:05 on the same date give true, but 10:59 against
        // 11:00 gives false.
        boolean isSameHour = (localDate.getHours() == nowDate.getHours());

        Logger.debug(owner.logTag,"20210421 裝置時間是否等於後台時間:"+(isSameYear && isSameMonth && isSameDay && isSameHour));

        if(isSameYear && isSameMonth && isSameDay && isSameHour ){
            owner.onTimeCheck(true);
        }else{
            owner.onTimeCheck(false);
        }
    }
    @Override
    protected void onError(String errorMessage){
        owner.onTimeCheck(false);
    }
}
