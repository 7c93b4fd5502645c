/*
 * Handles the Retrofit reply to the app-list request made from the splash screen. On an HTTP 200
 * reply it copies each returned entry into a new record and appends it to the static list on
 * SplashActivity. Other status codes and failed calls are only logged, and the list is left as it
 * was.
 */
package app.ads.callbacks;

import android.util.Log;

import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;
import com.torlera.whatweb.webscanstatussaver.MoreApp.AppList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppListFetchCallback implements Callback<AppList> {
    public final SplashActivity activity;

    public AppListFetchCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<AppList> call, Throwable t) {
        // The failed call is cancelled and logged; nothing here retries it.
        call.cancel();
        Log.e("mmm.....", ".........AppList...................call :: " + call);
        Log.e("mmm.....", "..........AppList..................t :: " + t);
    }

    @Override
    public void onResponse(Call<AppList> call, Response<AppList> response) {
        if (response.code() == 200) {

            Log.e("mmm.....", "....AppList...response :: " + response);
            Log.e("mmm.....", "....AppList.....catList :: " + response.body());
            // An empty DATA list skips the loop, so the shared list gets nothing new. The list is
            // not cleared here, so each successful reply adds to what is already there.
            if (!response.body().getDATA().isEmpty()) {
                for (int i = 0; i < response.body().getDATA().size(); i++) {
                    AppList.DATum object = new AppList.DATum();
                    object.setID(response.body().getDATA().get(i).getID());
                    object.setName(response.body().getDATA().get(i).getName());
                    object.setPackageName(response.body().getDATA().get(i).getPackageName());
                    object.setIcon(response.body().getDATA().get(i).getIcon());
                    // Leaves out the entry whose package name equals the running app's own, so the
                    // app never lists itself.
                    if(!object.getPackageName().equals(activity.getPackageName())) {
                        SplashActivity.appList.add(object);
                    }
                }
            }
        } else {
            Log.e("mmm.....", "....AppList...response :: " + response.message());
        }
    }
}
