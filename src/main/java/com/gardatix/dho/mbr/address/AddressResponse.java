/*
 * Gson model of a geocoding response: a status string plus a list of results, each with address
 * components, a formatted address and a latitude/longitude. isSuccess and isOverQueryLimit turn
 * the status into the checks the response handlers branch on, and getCountry scans the components
 * for the country entry. Every class is Serializable, so a parsed response can be put into an
 * Intent or a Bundle.
 */
package com.gardatix.dho.mbr.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class AddressResponse implements Serializable {
    /**
     * Gson fills this from the "results" array; it stays null when the key is absent.
     */
    @SerializedName(value = "results")
    private List<Result> resultList;

    /**
     * Raw status code from the response, which the checks below compare without regard to case.
     */
    @SerializedName(value = "status")
    private String status;

    /**
     * Get result list collection.
     *
     * @return the result list collection
     */
    public final List<Result> getResultList() {
        return this.resultList;
    }

    /**
     * Get status string.
     *
     * @return the status
     */
    public final String getStatus() {
        return this.status;
    }

    /**
     * Checks whether result is success or not.
     *
     * @return {@code True} if success, otherwise returns {@code False}.
     */
    public final boolean isSuccess() {
        // Both parts are needed: a status of "OK" with a null or empty list returns false. Once
        // this passes, reading the first result cannot go out of range. A null status also returns
        // false.
        return "OK".equalsIgnoreCase(status) && resultList != null && !resultList.isEmpty();
    }

    /**
     * Checks whether query limit is exceeded or not
     *
     * @return {@code True} if limit exceeded, otherwise returns {@code False}
     */
    public final boolean isOverQueryLimit() {
        // The match ignores case, so "over_query_limit" also counts; a null status returns false.
        return "OVER_QUERY_LIMIT".equalsIgnoreCase(this.status);
    }

    /**
     * Set the result list to given collection list.
     *
     * @param list the list to set
     */
    public final void setResultList(List<Result> list) {
        this.resultList = list;
    }

    /**
     * Set the status code with given status code.
     *
     * @param statusCode the status code to set
     */
    public final void setStatus(String statusCode) {
        this.status = statusCode;
    }

    public static final class Result implements Serializable {
        /**
         * Maps "address_components"; it may be null when the key is missing, a case getCountry
         * handles.
         */
        @SerializedName(value = "address_components")
        private List<Component> componentsList;

        /**
         * May be null; one handler replaces it with "" and the other passes it on as given.
         */
        @SerializedName(value = "formatted_address")
        private String formattedAddress;

        /**
         * Maps "geometry"; it is null when absent, so the handlers check it before reading
         * coordinates.
         */
        @SerializedName(value = "geometry")
        private Geometry geometry;

        /**
         * Returns list of components.
         *
         * @return the collection of all components.
         */
        public final List<Component> getComponentsList() {
            return componentsList;
        }

        /**
         * Returns country
         *
         * @return Country short name or an empty string if not available
         */
        public final String getCountry() {
            // Returns the short name of the first component whose types contain "country",
            // skipping null components and null type lists. Example: with components for a city
            // and for a country whose short name is "FR", the result is "FR". The short name can
            // itself be null if the JSON omitted it.
            List<Component> list = componentsList;
            if (list != null) {
                for (Component component : list) {
                    if (component != null && component.getTypes() != null && component.getTypes().contains("country")) {
                        return component.getShortName();
                    }
                }
            }
            // Also reached when componentsList is null, so a missing country entry yields ""
            // rather than null.
            return "";
        }

        /**
         * Get formatted address.
         *
         * @return the Formatted address.
         */
        public final String getFormattedAddress() {
            return formattedAddress;
        }

        /**
         * Returns geometric location.
         *
         * @return the geometric location
         */
        public final Geometry getGeometry() {
            return geometry;
        }

        /**
         * Set components list with given collection of <b>Components</b>.
         *
         * @param componentsList the Components list.
         */
        public final void setComponentsList(List<Component> componentsList) {
            this.componentsList = componentsList;
        }

        /**
         * Set the formatted address with the given address.
         *
         * @param formattedAddress the formatted address to set.
         */
        public final void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

        /**
         * Set the given geometry to it.
         *
         * @param geometry the geometry to set
         */
        public final void setGeometry(Geometry geometry) {
            this.geometry = geometry;
        }

        /**
         * One named part of an address. Its types list holds categories such as "country", which
         * getCountry matches against.
         */
        public static final class Component implements Serializable {
            @SerializedName(value = "long_name")
            private String longName;

            @SerializedName(value = "short_name")
            private String shortName;

            @SerializedName(value = "types")
            private List<String> types;

            /**
             * Returns long name of component
             *
             * @return Component Long Name
             */
            public final String getLongName() {
                return longName;
            }

            /**
             * Returns short name of component
             *
             * @return Component Short Name
             */
            public final String getShortName() {
                return shortName;
            }

            /**
             * Returns component types
             *
             * @return component types
             */
            public final List<String> getTypes() {
                return types;
            }

            /**
             * Set given <B>longName</B> to <b>longName</b>.
             *
             * @param longName the name to set.
             */
            public final void setLongName(String longName) {
                this.longName = longName;
            }

            /**
             * Set given <b>shortName</b> to <b>shortName</b>.
             *
             * @param shortName the name to set.
             */
            public final void setShortName(String shortName) {
                this.shortName = shortName;
            }

            /**
             * Set given list to <b>types</b>.
             *
             * @param list the list of component types.
             */
            public final void setTypes(List<String> list) {
                this.types = list;
            }
        }

        /**
         * Geometric location.
         */
        public static final class Geometry implements Serializable {
            /**
             * Maps the "location" key, so a result's coordinates sit at geometry.location in the
             * JSON.
             */
            @SerializedName(value = "location")
            private Location location;

            /**
             * Returns location information
             *
             * @return Geometry location
             */
            public final Location getLocation() {
                return location;
            }

            /**
             * Set given <b>location</b>.
             *
             * @param location the location to set.
             */
            public final void setLocation(Location location) {
                this.location = location;
            }

            /**
             * The coordinates are primitives, so if "lat" or "lng" is absent the field keeps 0.0
             * instead of becoming null. A missing value therefore cannot be told apart from a real
             * zero.
             */
            public static final class Location implements Serializable {
                @SerializedName(value = "lat")
                private double lat;

                @SerializedName(value = "lng")
                private double lng;

                /**
                 * Returns location latitude.
                 *
                 * @return <b>latitude</b> of location
                 */
                public final double getLat() {
                    return lat;
                }

                /**
                 * Returns location longitude.
                 *
                 * @return <b>longitude</b> of location
                 */
                public final double getLng() {
                    return lng;
                }

                /**
                 * Set given latitude to internal latitude.
                 *
                 * @param latitude the latitude to set.
                 */
                public final void setLat(double latitude) {
                    this.lat = latitude;
                }

                /**
                 * Set given longitude to internal longitude.
                 *
                 * @param longitude the longitude to set.
                 */
                public final void setLng(double longitude) {
                    this.lng = longitude;
                }
            }
        }
    }
}
