/*
 * A Handler subclass that holds its ReadLaterManager and adds no message handling of its own.
 */
package unnamed;

import android.os.Handler;

class ReadLaterHandler extends Handler
{

    final ReadLaterManager owner;

    ReadLaterHandler(ReadLaterManager manager)
    {
        owner = manager;
    }
}
