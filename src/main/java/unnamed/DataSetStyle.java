// The shape a scatter data set draws at each point.
package unnamed;

public enum DataSetStyle { SQUARE, CIRCLE, TRIANGLE, CROSS, X, CHEVRON_UP, CHEVRON_DOWN }
