package androidx.lifecycle;

import audio.ReleaseCallback;

// A posted callback; kind 24 reports a released audio track.
public final class f0_2 implements Runnable {
    private final Object target;
    private final int kind;

    public f0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                ((ReleaseCallback) target).onReleased();
                break;
        }
    }
}
