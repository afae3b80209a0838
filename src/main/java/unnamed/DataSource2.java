// How urgently an ImageFetcher should load its data (the load priority), most urgent first.
package unnamed;

public enum DataSource2 {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
