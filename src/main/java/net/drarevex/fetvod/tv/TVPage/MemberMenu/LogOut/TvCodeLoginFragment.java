/*
 * Shows a six-digit TV-code entry screen from the tvcode_login layout. onCreateView stores the
 * activity as context, reads the "purchase" extra from the activity's intent, then binds the
 * views; bindViews finds ten digit buttons, OK, clear and six code text views, creates a
 * LoginTvCodeCallback over this fragment, and routes every button to that callback's keyListener.
 * The callback writes digits back into codeText1 to codeText6 and reads context, tag and
 * isPurchase from here.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.TvCodeLoginController;

public class TvCodeLoginFragment extends Fragment {

    /**
     * Set from getActivity in onCreateView; the callback uses it for resources and the stored
     * scope.
     */
    Context context;
    String tag = TvCodeLoginFragment.class.getSimpleName();
    /**
     * Created in bindViews, so it is null until onCreateView has run.
     */
    public TvCodeLoginController callback;
    View rootView;
    Button digitButton1;
    Button digitButton2;
    Button digitButton3;
    Button digitButton4;
    Button digitButton5;
    Button digitButton6;
    Button digitButton7;
    Button digitButton8;
    Button digitButton9;
    Button digitButton0;
    Button clearButton;
    Button okButton;
    TextView codeText1;
    TextView codeText2;
    TextView codeText3;
    TextView codeText4;
    TextView codeText5;
    TextView codeText6;

    /**
     * False unless the hosting activity's intent carries a true "purchase" extra.
     */
    boolean isPurchase=false;

    private void createLoginCallback() {
        // Reads context and isPurchase at call time, so both must already be set.
        callback = new LoginTvCodeCallback(this,  context,isPurchase);
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();

        rootView = inflater.inflate(R.layout.tvcode_login, container, false);
        // Read before bindViews because the callback created there takes this value.
        isPurchase = getActivity().getIntent().getBooleanExtra("purchase",false);
        Logger.debug(tag,"purchase LoginTvBox:"+isPurchase);
        bindViews();
        return rootView;
    }


    @Override
    public void onDestroyView(){
        super.onDestroyView();
        Logger.error(tag,"onDestroyView()");
    }


    public void bindViews() {
            //全てのボタンに
            digitButton1 = rootView.findViewById(R.id.button1);
            digitButton2 = rootView.findViewById(R.id.button2);
            digitButton3 = rootView.findViewById(R.id.button3);
            digitButton4 = rootView.findViewById(R.id.button4);
            digitButton5 = rootView.findViewById(R.id.button5);
            digitButton6 = rootView.findViewById(R.id.button6);
            digitButton7 = rootView.findViewById(R.id.button7);
            digitButton8 = rootView.findViewById(R.id.button8);
            digitButton9 = rootView.findViewById(R.id.button9);
            digitButton0 = rootView.findViewById(R.id.button0);
            okButton = rootView.findViewById(R.id.okButton);
            clearButton = rootView.findViewById(R.id.clearButton);

            /*後でsetTextする*/
            codeText1 = rootView.findViewById(R.id.code_1);
            codeText2 = rootView.findViewById(R.id.code_2);
            codeText3 = rootView.findViewById(R.id.code_3);
            codeText4 = rootView.findViewById(R.id.code_4);
            codeText5 = rootView.findViewById(R.id.code_5);
            codeText6 = rootView.findViewById(R.id.code_6);

            // Created only after the six code text views are found, since the callback's setDigit
            // methods write into them.
            createLoginCallback();

            // Every digit, OK and clear button shares the callback's single keyListener.
            digitButton1.setOnClickListener(callback.keyListener);
            digitButton2.setOnClickListener(callback.keyListener);
            digitButton3.setOnClickListener(callback.keyListener);
            digitButton4.setOnClickListener(callback.keyListener);
            digitButton5.setOnClickListener(callback.keyListener);
            digitButton6.setOnClickListener(callback.keyListener);
            digitButton7.setOnClickListener(callback.keyListener);
            digitButton8.setOnClickListener(callback.keyListener);
            digitButton9.setOnClickListener(callback.keyListener);
            digitButton0.setOnClickListener(callback.keyListener);
            okButton.setOnClickListener(callback.keyListener);
            //okButtonを確定に合わせる
            okButton.requestFocus();
            clearButton.setOnClickListener(callback.keyListener);

        // Called once the callback exists and all buttons are wired.
        callback.clear();
    }
}
