/*
 * Runnable that, when run, finishes the activity hosting the given WebLoginFragment.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

class FinishActivityTask implements Runnable {
    final WebLoginFragment fragment;

    FinishActivityTask(WebLoginFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
    }
}
