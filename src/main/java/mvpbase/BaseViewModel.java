package mvpbase;

import androidx.lifecycle.ViewModel;

/**
 * View model of a BaseBindingMvpActivity screen (createViewModel's type); screens that keep no
 * page state return none.
 */
public class BaseViewModel extends ViewModel {
}
