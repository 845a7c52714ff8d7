/*
 * Stand-in for Google Play services (not the real library): only the members this app calls,
 * so that the app builds and runs where Play services cannot be had.
 */
package com.google.android.gms.location.places;

/** Limits the place picker to one country. */
public final class AutocompleteFilter {
    final String country;

    AutocompleteFilter(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public static final class Builder {
        private String country;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
