// Stand-in for the PAX DAL interface com.pax.dal.IDAL (PAX A920 device access layer), which no
// registry serves: only the printer accessor the app calls.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();
}
