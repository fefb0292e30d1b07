/*
 * Builds an HTML diagnostic text for the player, writes it into the given TextView and also
 * returns it. buildDetailedInfo combines device model, app and player versions, account ids,
 * playback position, stream URL, frame rate, received bitrate with a guessed resolution label,
 * video size and bitrates, network details, CPU and memory use, and buffer length. buildBufferInfo
 * shows the shorter device, network, CPU and memory part. Both colour figures white, orange or red
 * by thresholds, blank the ids outside debug mode, and catch every exception, returning whatever
 * text was assigned so far, possibly empty.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TVPlay.monitor.CpuMemInfo;
import net.drarevex.fetvod.tv.TVPlay.monitor.NetworkInfo;
import net.drarevex.fetvod.tv.TVPlay.menu.ResolutionBitrates;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaTrack;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class PlayerInfoBuilder {
    String TAG = PlayerInfoBuilder.class.getSimpleName();
    
    /**
     * bufferDuration and maxBufferDuration are milliseconds. drmReceiveBytes is shown formatted
     * and compared against resolutionBitrates to pick a resolution label.
     */
    public String buildDetailedInfo(Context context, TextView infoTxt, int bufferDuration, long position,
            long duration, int maxBufferDuration, String ip, String url, double frameRate, long drmReceiveBytes,
            long drmBeginTime, int width, int height, String videoBitrate, String audioBitrate,
            ArrayList<MediaTrack> drmVideoTracks, ResolutionBitrates resolutionBitrates){
        String info = ""  ;
        try{
            String model = UserPrefs.getModel(context);
            String versionName = CommonUtils.getVersionName(context) + "(" + CommonUtils.getVersionCode(context) + ")";
            String uid = UserPrefs.getUid(context);

            String accesstoken = AppController.getInstance().getAccessToken();
            NetworkInfo networkInfo = new NetworkInfo() ;
            DecimalFormat decimalFormat=new DecimalFormat("000");
            // Splits the buffer into whole seconds and a zero-padded millisecond part. For
            // example, 2345 gives "2" and "345", shown as "2,345 ms", and 2005 gives "2" and "005"
            // through the 000 pattern.
            String bsb = bufferDuration/1000+"";
            String bs = (decimalFormat.format(Integer.parseInt((bufferDuration%1000)+""))) ;
            // A new formatter per call formats the current time in the default locale and time
            // zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
            String time = simpleDateFormat.format(new Date(System.currentTimeMillis())) ;
            Logger.debug(TAG, "getBufferDurationer showTheBufferTxt " + time) ;
            try{
                // Strips the query string, so "a.m3u8?t=1" becomes "a.m3u8". Because idx must be
                // above 0, a URL without '?' or starting with it is kept whole. A null url throws
                // here, is logged, and stays null in the text.
                int idx = url.indexOf("?") ;
                url = idx>0 ? url.substring(0, idx ) : url ;
            }catch(Exception e){
                Logger.error(TAG, "getBufferDurationer " + CommonUtils.formatStackTrace(e)) ;
            }

            String vsersionPlayer = UserPrefs.getPlayerVersion(context) ;
            // Keeps the part before the first "drm", so "5.1drm2" becomes "5.1". Without "drm",
            // indexOf gives -1 and substring throws; the catch leaves the full version string in
            // place.
            try{
                vsersionPlayer = vsersionPlayer.substring(0, vsersionPlayer.indexOf("drm")) ;
            }catch(Exception e){
                Logger.error(TAG, "getBufferDurationer " + CommonUtils.formatStackTrace(e)) ;
            }
            // Outside debug mode, the ids are blanked before they reach both the HTML text and the
            // debug log line below.
            if (!AppController.isDebugMode()) {
                accesstoken = "";
                uid = "";
            }
            // Html.fromHtml later turns each <br> into a line break. Frame rate is shown with two
            // decimals in the default locale, and the received bytes with thousands separators.
            info = "model:" + model + ", OS:" + "Android " + Build.VERSION.RELEASE
                    + ", version:" + versionName + "<br>player version="+vsersionPlayer+",<br>memberId=" + accesstoken
                    + ", friday Id=" + uid+ "<br>position:"+ CommonUtils.formatDuration(position) + "/"
                    + CommonUtils.formatDuration(duration) + ", time:"+time+"<br>URL:" + url
                    + "<br>fps:" + String.format("%.2f", frameRate)
                    + ",vbr:" + formatCount(drmReceiveBytes) + "(" + getResolution(drmReceiveBytes, resolutionBitrates) + ")"
                    + "<br>w:" + width
                    + ",h:" + height
                    + " bitrate:" + videoBitrate
                    + " audioRate:" + audioBitrate
                    + "<br>NetWorkSpeed:" + networkInfo.getNetworkSpeed()
                    + ", wifiName:" + networkInfo.getWifiName(context)
                    +"<br>myIp:"+ip+","+getLocalIp(context)+"";
            CpuMemInfo cpuMemInfo = new CpuMemInfo() ;
            float totalUsage = cpuMemInfo.getTotalCpuUsage() ;
            float appUsage = cpuMemInfo.getAppCpuUsage() ;
            double appAppUsage = cpuMemInfo.getCpuRate() ;
            // The labels below show all three values as MB. totalMem is maxMem minus the
            // available-memory figure, so it is the memory not reported as available.
            long maxMem = CpuMemInfo.getTotalMemory()/1024 ;
            long appMem = cpuMemInfo.getAvailableMemory( context) /1024/1024 ;
            long totalMem = maxMem - appMem;
            String usageColor = "#ffffff" ;
            // CPU colour: above 80 is red, above 60 up to 80 is orange, anything else is white.
            // For example, 75.0 gives orange. appUsageColor copies this colour, so the app line is
            // coloured by total usage, not its own.
            if(totalUsage > 80 )
                usageColor = "#ff0000" ;
            else if(totalUsage > 60 )
                usageColor = "#ff8813" ;
            String appUsageColor = usageColor ;
            String bsColor = "#ff0000" ;
            // Buffer colour runs the other way: more is better. With maxBufferDuration 10000, a
            // buffer of 12000 is white, 6000 is orange, and 5000 is red, because exactly half is
            // not above half.
            if(bufferDuration > maxBufferDuration)
                bsColor = "#ffffff" ;
            else if(bufferDuration > maxBufferDuration/2)
                bsColor = "#ff8813" ;
            // memory
            int per = (int) ((totalMem*100.0)/ maxMem) ;
            String memColor = "#ffffff" ;
            if(per > 80 )
                memColor = "#ff0000" ;
            else if(per > 60 )
                memColor = "#ff8813" ;

            // The getCpuRate value is appended unformatted after the coloured total percentage.
            String totalUsageStr = "總的CPU使用率: " +"<font color = \""+usageColor+"\">"
                    + String.format("%.2f", totalUsage ) + "%</font> " + appAppUsage  ;
            String appUsageStr = "當前程序的CPU使用率: " +"<font color = \"" +appUsageColor + "\">"
                    + String.format("%.2f", appUsage ) + "%</font>"  ;
            String memUsageStr = "記憶體使用率："+"<font color = \"" +memColor + "\">"
                    + per+"% ("+totalMem+"MB/" + maxMem+"MB / "+appMem+"MB)</font>"  ;
            String bufferStr = "buffer: " +"<font color = \""+bsColor+"\">"
                    + bsb + "," + bs + " ms</font>"  ;
            String cpuAll = CpuMemInfo.getCpuInfo() ;
            info = info + "<br>"+ totalUsageStr  + "<br>" + appUsageStr  + "<br>" + memUsageStr + "<br>"+cpuAll + "<br>"+ bufferStr;

            // This is a view update, so the caller must be on the UI thread; if not, the exception
            // is caught and the text is still returned.
            infoTxt.setText(Html.fromHtml(info));
            Logger.debug(TAG, "getBufferDurationer model:" + model + ", version:" + versionName + ", buffer:"+bsb+","+bs+" ms,\n memberId=" + accesstoken
                    + ", friday Id=" + uid);
        }catch(Exception e){
            Logger.error(TAG, "Exception getBufferDurationer showTheBufferTxt:"+e) ;
        }
        // Returns "" if an exception happened before the first assignment to info.
        return info ;
    }

    /**
     * Same device, version, network, CPU and memory lines as buildDetailedInfo, without playback
     * or buffer figures. The remote ip comes from the app-wide player object instead of a
     * parameter.
     */
    public String buildBufferInfo(Context context, TextView infoTxt){
        String info = "" ;
        try{
            String model = UserPrefs.getModel(context);
            String versionName = CommonUtils.getVersionName(context) ;
            String uid = UserPrefs.getUid(context);
            String accesstoken = AppController.getInstance().getAccessToken();
            DecimalFormat decimalFormat=new DecimalFormat("000");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
            String time = simpleDateFormat.format(new Date(System.currentTimeMillis())) ;
            Logger.debug(TAG, "getBufferDurationer showTheBufferTxt " + time) ;

            String vsersionPlayer = UserPrefs.getPlayerVersion(context) ;
            try{
                vsersionPlayer = vsersionPlayer.substring(0, vsersionPlayer.indexOf("drm")) ;
            }catch(Exception e){
                Logger.error(TAG, "getBufferDurationer " + CommonUtils.formatStackTrace(e)) ;
            }
            // As in buildDetailedInfo, ids are blanked outside debug mode before the text and the
            // log line are built.
            if (!AppController.isDebugMode()) {
                accesstoken = "";
                uid = "";
            }

            NetworkInfo networkInfo = new NetworkInfo() ;
            info = "model:" + model + ", version:" + versionName
                    +"<br>player version="+vsersionPlayer+",<br>memberId=" + accesstoken
                    + ", friday Id=" + uid + "time:"+time
                    + "<br>NetWorkSpeed:" + networkInfo.getNetworkSpeed()
                    + ", wifiName:" + networkInfo.getWifiName(context)
                    +"<br>myIp:"+ AppController.getInstance().getPlayer2().getIp()+","+getLocalIp(context)+"";
            CpuMemInfo cpuMemInfo = new CpuMemInfo() ;
            float totalUsage = cpuMemInfo.getTotalCpuUsage() ;
            double appAppUsage = cpuMemInfo.getCpuRate() ;
            float appUsage = cpuMemInfo.getAppCpuUsage() ;
            long maxMem = CpuMemInfo.getTotalMemory()/1024 ;
            long appMem = cpuMemInfo.getAvailableMemory( context) /1024/1024 ;
            long totalMem = maxMem - appMem;
            String usageColor = "#ffffff" ;
            // Same thresholds as buildDetailedInfo: CPU above 80 is red and above 60 is orange.
            // Memory uses the same bands on the truncated percent.
            if(totalUsage > 80 )
                usageColor = "#ff0000" ;
            else if(totalUsage > 60 )
                usageColor = "#ff8813" ;
            String appUsageColor = usageColor ;
            int per = (int) ((totalMem*100.0)/ maxMem) ;
            String memColor = "#ffffff" ;
            if(per > 80 )
                memColor = "#ff0000" ;
            else if(per > 60 )
                memColor = "#ff8813" ;

            String totalUsageStr = "總的CPU使用率: " +"<font color = \""+usageColor+"\">"
                    + String.format("%.2f", totalUsage ) + "%</font> " + appAppUsage  ;
            String appUsageStr = "當前程序的CPU使用率: " +"<font color = \"" +appUsageColor + "\">"
                    + String.format("%.2f", appUsage ) + "%</font>"  ;
            String memUsageStr = "記憶體使用率："+"<font color = \"" +memColor + "\">"
                    + per+"% ("+totalMem+"MB/" + maxMem+"MB / "+appMem+"MB)</font>"  ;
            String cpuAll = CpuMemInfo.getCpuInfo() ;
            info = info + "<br>"+ totalUsageStr  + "<br>" + appUsageStr  + "<br>" + memUsageStr + "<br>"+cpuAll ;

            infoTxt.setText(Html.fromHtml(info));
            Logger.debug(TAG, "getBufferDurationer model:" + model + ", version:" + versionName + ",\n memberId=" + accesstoken
                    + ", friday Id=" + uid);
        }catch(Exception e){
            Logger.error(TAG, "Exception getBufferDurationer showTheBufferTxt:"+e) ;
        }
        return info ;
    }

    /**
     * Checks thresholds from highest to lowest with strict greater-than, and the first match wins,
     * so the ladder depends on uhd > 1080 > 720 > 540. With thresholds 15M, 8M, 5M and 2M, a value
     * of 6M gives "720P", a value of exactly 8M also gives "720P", and anything at or below 2M
     * gives "480P".
     */
    private String getResolution(long drmReceiveBytes, ResolutionBitrates resolutionBitrates){
        long uhd = resolutionBitrates.getUhdBitrate() ;
        long p1080 = resolutionBitrates.getP1080Bitrate() ;
        long p720 = resolutionBitrates.getP720Bitrate() ;
        long p540 = resolutionBitrates.getP540Bitrate();
        if(drmReceiveBytes > uhd){
            return  "4K" ;
        }else if(drmReceiveBytes > p1080){
            return  "1080P" ;
        }else if(drmReceiveBytes > p720){
            return  "720P" ;
        }else if(drmReceiveBytes > p540){
            return  "540P" ;
        }else {
            return "480P";
        }
    }

    @SuppressLint("WifiManagerLeak")
    public String getLocalIp(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getIpAddress returns 0 when no IPv4 address is assigned, which formats as 0.0.0.0.
        int ipAddress = wifi.getConnectionInfo().getIpAddress();
        // the address is stored little-endian: lowest byte first
        String ip = String.format("%d.%d.%d.%d", ipAddress & 0xFF, (ipAddress >> 8) & 0xFF,
                (ipAddress >> 16) & 0xFF, ipAddress >> 24 & 0xFF);
        return "local ip:" + ip;
    }

    /**
     * The long byte count is widened to float, which keeps about 7 significant digits, so
     * 123456789 prints as 123,456,792. The pattern rounds half-even to a whole number and groups
     * digits by the default locale.
     */
    private String formatCount(float raw) {
        DecimalFormat format = new DecimalFormat("#,###");
        return format.format(raw);
    }

    /**
     * Returns text unchanged and ignores index.
     */
    private String passThrough(String text, int index) {
        return text;
    }
}
