/* Stand-in for rxpermissions2 (not served): asks Android for runtime permissions through a headless fragment and
   answers true when every one is granted. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        return fragment().request(permissions);
                    }
                }
                return Observable.just(true);
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> subject;

        Observable<Boolean> request(String[] permissions) {
            // Each request replaces this one subject, so only the latest request is answered; the
            // library keeps a subject per permission name.
            subject = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
