/*
 * Contract supplying device details asynchronously as a Task, plus a focus request.
 */
package o;

import com.google.android.gms.tasks.Task;

public interface DeviceInfoProvider {
  Task<DeviceInfo> getDeviceInfo();

  FocusRequest getFocusRequest();
}
