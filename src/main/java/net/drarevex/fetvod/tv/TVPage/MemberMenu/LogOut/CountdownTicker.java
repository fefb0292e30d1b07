/*
 * Countdown step for the QR login page, run on the fragment's handler. Each run takes one second
 * off the fragment's remainingMillis, shows the rest as mm:ss in timeText and re-posts
 * owner.countdownTask, until the time is up and the timeout text is shown.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.text.format.DateFormat;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class CountdownTicker implements Runnable
{
    final QrCodeLoginFragment owner;

    CountdownTicker(QrCodeLoginFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try 
        {
            if(owner.remainingMillis > 0)
            {
                // Subtracting first makes 180000 show as 02:59 on the first run. At 1000 it shows
                // 00:00 and re-posts; the next run then takes the else branch, which posts nothing
                // and ends the chain.
                owner.remainingMillis -= 1000;
                String time = DateFormat.format("mm:ss", owner.remainingMillis).toString();
                Logger.debug(owner.tag, "code time :" + time);
                String result = owner.getActivity().getResources().getString(R.string.QR_time).replace("%%:%%", time);

                owner.timeText.setText(result);
                owner.handler.postDelayed(owner.countdownTask, 1000);
            }
            else
            {
                String time_out=owner.getActivity().getResources().getString(R.string.qr_code_time_out3);
                String time_txt=owner.getActivity().getResources().getString(R.string.QR_time);
                String time_origin=owner.getActivity().getResources().getString(R.string.QR_time);


                time_txt=time_txt.replace(time_origin,time_out);
                owner.timeText.setText(time_out);

              

            }
        } catch (Exception e) {
            Logger.error(owner.tag, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
