/*
 * Resolves class names to Class objects, including primitive names, array names and nested classes
 * written with dots. Static tables built once at class load map primitive names, wrapper classes
 * and descriptor letters to one another. forName first checks the primitive table, then converts
 * the name with toDescriptorName and hands it to Class.forName. If that fails, it retries with
 * dots turned into '$' one at a time, starting from the right.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads classes by name, including primitive types, array types and nested classes.
 */
public final class ReflectionUtils {

  /**
   * Map with primitive type name as key and corresponding primitive type as value, for example:
   * "int" -> int.class.
   */
  public static final HashMap primitiveTypes;
  /**
   * Map with primitive wrapper type as key and corresponding primitive type as value, for example:
   * Integer.class -> int.class.
   */
  public static final HashMap wrapperToPrimitive;
  /**
   * Map with primitive type name as key and its descriptor letter as value, for example:
   * "int" -> "I".
   */
  public static final Map<String, String> primitiveDescriptors;
  /**
   * Map with descriptor letter as key and primitive type name as value, for example:
   * "I" -> "int".
   */
  public static final Map<String, String> descriptorPrimitives;

  static {
    String.valueOf('.');
    String.valueOf('$');
    // forName returns from this table directly, because Class.forName cannot load a primitive type
    // such as "int" by its name.
    primitiveTypes = new HashMap();
    primitiveTypes.put("boolean", Boolean.TYPE);
    primitiveTypes.put("byte", Byte.TYPE);
    primitiveTypes.put("char", Character.TYPE);
    primitiveTypes.put("short", Short.TYPE);
    primitiveTypes.put("int", Integer.TYPE);
    primitiveTypes.put("long", Long.TYPE);
    primitiveTypes.put("double", Double.TYPE);
    primitiveTypes.put("float", Float.TYPE);
    primitiveTypes.put("void", Void.TYPE);

    // Maps primitive types to their corresponding wrappers.
    Map<Class, Class> primitiveToWrapper = new HashMap<Class, Class>();
    primitiveToWrapper.put(Boolean.TYPE, Boolean.class);
    primitiveToWrapper.put(Byte.TYPE, Byte.class);
    primitiveToWrapper.put(Character.TYPE, Character.class);
    primitiveToWrapper.put(Short.TYPE, Short.class);
    primitiveToWrapper.put(Integer.TYPE, Integer.class);
    primitiveToWrapper.put(Long.TYPE, Long.class);
    primitiveToWrapper.put(Double.TYPE, Double.class);
    primitiveToWrapper.put(Float.TYPE, Float.class);
    // void maps to Void.TYPE itself rather than to Void.class; the equality test below depends on
    // this to leave void out of wrapperToPrimitive, which ends up with eight entries.
    primitiveToWrapper.put(Void.TYPE, Void.TYPE);

    wrapperToPrimitive = new HashMap<Class, Class>();
    for(Map.Entry<Class,Class> entry: primitiveToWrapper.entrySet()) {
      Class primitiveClass = entry.getKey();
      Class wrapperClass = entry.getValue();
      if (!primitiveClass.equals(wrapperClass)) {
        wrapperToPrimitive.put(wrapperClass, primitiveClass);
      }
    }

    // void has no descriptor letter here, so only the eight value types take the short form in
    // toDescriptorName.
    Map<String, String> primitiveDescMap = new HashMap<String, String>();
    primitiveDescMap.put("int", "I");
    primitiveDescMap.put("boolean", "Z");
    primitiveDescMap.put("float", "F");
    primitiveDescMap.put("long", "J");
    primitiveDescMap.put("short", "S");
    primitiveDescMap.put("byte", "B");
    primitiveDescMap.put("double", "D");
    primitiveDescMap.put("char", "C");

    // Reverse mapping: I -> int, Z -> boolean ...
    Map<String, String> descPrimMap = new HashMap<String, String>();
    for (Map.Entry<String, String> entry : primitiveDescMap.entrySet()) {
      descPrimMap.put(entry.getValue(), entry.getKey());
    }

    // Both descriptor maps are read-only views over local maps that nothing else holds, so they
    // cannot change after class initialisation.
    primitiveDescriptors = Collections.unmodifiableMap(primitiveDescMap);
    descriptorPrimitives = Collections.unmodifiableMap(descPrimMap);
  }

  /**
   * <p>Loads a class by delegating to <code>Class.forName()</code>, tweaking to
   * allow for issues with inner/nested classes by replacing periods with
   * dollar signs.
   *
   * @param loader The class loader to use.
   * @param name The name of the class.
   * @return The requested class.
   * @throws ClassNotFoundException If the class cannot be found.
   */
  public static Class forName( ClassLoader loader, String name ) throws ClassNotFoundException {
    try {
      if ( primitiveTypes.containsKey( name ) ) {
        return (Class) primitiveTypes.get( name );
      }
      // Passing true for initialize means that loading a class here also runs its static
      // initialisers. Array names are converted first because Class.forName expects descriptor
      // form for arrays.
      return Class.forName( toDescriptorName( name ),  true, loader );
    }
    catch ( ClassNotFoundException cnfe ) {
      int index = name.lastIndexOf( '.' );
      if ( index != -1 ) {
        // Maybe we are trying to load an inner class: Try replacing the
        // last '.' in the name with '$'.
        try {
          // The recursion adds one more '$' on each try: "a.Outer.Inner.Leaf" tries
          // "a.Outer.Inner$Leaf", then "a.Outer$Inner$Leaf", then "a$Outer$Inner$Leaf", and stops
          // when no '.' is left. Array suffixes survive this because the name is converted again
          // on every call.
          name = name.substring( 0, index ) + "$" + name.substring( index + 1 );
          return forName( loader, name );
        } catch (ClassNotFoundException cnfe2) {

        }
      }
      // Failures from the nested retries are swallowed, so the caller always gets the exception
      // raised for the name exactly as it was passed in.
      throw cnfe;
    } 
  }

  /**
   * Removes all whitespace from the class name and converts an array type name such as "int[]" or
   * "java.lang.String[][]" to its descriptor form ("[I", "[[Ljava.lang.String;"). Other names
   * are returned unchanged.
   *
   * @param className input used to generate the "descriptor" name.
   * @return descriptor name.
   */
  public static String toDescriptorName( String className ) {
    // Whitespace is stripped only when yr0.b returns false, and a new string is built only if a
    // character was actually dropped, e.g. " int [ ] " becomes "int[]".
    if ( !yr0.b( className ) ) {
      // Drop every whitespace character.
      int length = className.length();
      char[] chars = new char[length];
      int count = 0;
      for ( int i = 0; i < length; i++ ) {
        if ( !Character.isWhitespace( className.charAt( i ) ) ) {
          chars[count] = className.charAt( i );
          count++;
        }
      }
      if ( count != length ) {
        className = new String( chars, 0, count );
      }
    }
    
    if ( className == null ) {
      throw new NullPointerException( "className must not be null." );
    }
    
    String descriptorName = className;
    if ( descriptorName.endsWith( "[]" ) ) {
      StringBuilder descriptorNameBuffer = new StringBuilder();
      // Each trailing "[]" is cut off and adds one '['; for "long[][]" this leaves the base name
      // "long" with the prefix "[[".
      while ( descriptorName.endsWith( "[]" ) ) {
        descriptorName = descriptorName.substring( 0, descriptorName.length() - 2 );          
        descriptorNameBuffer.append( "[" );
      }

      // A primitive base name takes its descriptor letter, so "long[][]" becomes "[[J"; any other
      // base is wrapped as L…; so "Foo[]" becomes "[LFoo;".
      String descriptor = (String) primitiveDescriptors.get( descriptorName );

      if ( descriptor != null ) {
        descriptorNameBuffer.append( descriptor );
      } else {
        descriptorNameBuffer.append( "L" ).append( descriptorName ).append( ";" );
      }

      descriptorName = descriptorNameBuffer.toString();
    }

    return descriptorName;
  }

}
