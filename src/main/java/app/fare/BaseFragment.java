package app.fare;

import androidx.fragment.app.Fragment;

import app.callback.Tagged;

// Base fragment that other fragments extend
public class BaseFragment extends Fragment {

    // A Tagged host reference used for callbacks or interactions
    public Tagged host;

    // Method to set the Tagged host
    public void setHost(Tagged host) {
        this.host = host;
    }
}
