/*
 * A Runnable that, when run, submits the user information of the HomePageActivity given at
 * construction. It holds a reference to that activity until it runs.
 */
package unnamed;

import com.mideza.lock.ui.HomePageActivity;

public final class HomePageInitTask implements Runnable {

	final HomePageActivity activity;
	public HomePageInitTask(HomePageActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		HomePageActivity.submitUserInfo(activity);
	}

}
