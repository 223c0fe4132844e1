package app.fare;

import c.d.c.i.a_2;

/**
 * Holds the FAQ fragment for the remote FAQ listener registered in FaqFragment.
 */
public class FaqCallback implements a_2
 {
    public final FaqFragment fragment;

    public FaqCallback(FaqFragment fragment) {
        this.fragment = fragment;
    }

}
