package com.rallavan.xubiwatch;

import standin.backend.Backend;

/** The backend stand-in for a run: started once on a free port, and the app's setting points at it. */
final class Stand {
    private static Backend backend;

    static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.launch(0);
            System.setProperty("xubiwatch.host", backend.url());
        }
        return backend;
    }

    private Stand() {
    }
}
