/*
 * Wraps a Java Class as a ClassProvider; two wrappers are equal and hash alike exactly when they
 * wrap equal classes, and toString appends a note that Kotlin reflection is not available.
 */
package unnamed;

public final class JavaClassReference implements ClassProvider {
    public final Class<?> jClass;

    public JavaClassReference(Class<?> jclass) {
        this.jClass = jclass;
    }

    @Override // unnamed.ClassProvider
    public Class<?> getTargetClass() {
        return this.jClass;
    }

    public String toString() {
        return ((Object) this.jClass.toString()) + " (Kotlin reflection is not available)";
    }

    public boolean equals(Object obj) {
        return (obj instanceof JavaClassReference) && Intrinsics.areEqual(this.jClass, ((JavaClassReference) obj).jClass);
    }

    public int hashCode() {
        return this.jClass.hashCode();
    }
}
