// Stand-in for the camera scanner view me.dm7.barcodescanner.zxing.ZXingScannerView
// (me.dm7.barcodescanner:zxing), which the Maven registry here does not serve. A camera is a device:
// here it is a plain view with no preview. A scan reaches the ResultHandler only when its caller
// hands that handler a com.google.zxing.Result, as the camera would. Only the members the app calls.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    /**
     * Dropped here; the real view calls it per scan.
     */
    public void setResultHandler(ResultHandler resultHandler) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
    }
}
