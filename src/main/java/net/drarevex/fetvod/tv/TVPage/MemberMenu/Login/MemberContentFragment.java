/*
 * Inflates member_content_layout and keeps its account, pay type and date text views, which all
 * start hidden; the show methods then fill them in. The views are looked up only in onCreateView,
 * so the show methods must run after the view exists, or they write to null fields. showAccount
 * makes the account line visible, while showPayType and showDate set their text but leave the view
 * invisible.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendContentFragment;

public class MemberContentFragment extends Fragment {


    String TAG = RecommendContentFragment.class.getName();
    FragmentManager fragmentManager;
    View rootView;
    TextView accountView;

    TextView payTypeView;
    TextView dateView;


    /**
     * MemberDataCallback calls this with the account line already formatted, once member data
     * arrives.
     */
    public void showAccount(Context context,String memberAccount){

        accountView.setText(memberAccount);
        accountView.setVisibility(View.VISIBLE);
    }

    protected void showPayType(Context context,String memberPayType){

        payTypeView.setText(memberPayType);
        payTypeView.setVisibility(View.INVISIBLE);
    }

    protected void showDate(Context context,String memberDate){

        dateView.setText(memberDate);
        dateView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentManager = getFragmentManager();
        rootView = inflater.inflate(R.layout.member_content_layout, container, false);
        accountView = (TextView) rootView.findViewById(R.id.account);
        // Stays hidden until showAccount supplies text, so an empty label is not shown before the
        // member data comes back.
        accountView.setVisibility(View.INVISIBLE);

        payTypeView = (TextView) rootView.findViewById(R.id.payTypeTxt);
        payTypeView.setVisibility(View.INVISIBLE);


        dateView = (TextView) rootView.findViewById(R.id.dateTxt);
        dateView.setVisibility(View.INVISIBLE);

        return rootView;
    }


}
