package profile;

import androidx.fragment.app.Fragment;

/**
 * Profile page of the AI part; it holds two flags shared with the voice assistant: whether a
 * coach conversation is open (cleared when that screen goes back to the main page), and whether
 * starting a device-button conversation first reminds the user that speaking interrupts the reply.
 */
public class ProfileFragment extends Fragment {
    public static boolean inCoachConversation = false;
    public static boolean showInterruptRemind = true;
}
