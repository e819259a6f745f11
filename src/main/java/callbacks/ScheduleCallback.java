package callbacks;

import extras.ExtraArg;

// Told when a built event has been scheduled; the scheduler keeps no reference to it.
public final class ScheduleCallback implements ExtraArg {
}
