/*
 * Wraps one non-null object as a key: equality and hashing go to the wrapped value, and the digest
 * takes the bytes of its toString in Digestible.CHARSET.
 */
package unnamed;

import java.security.MessageDigest;

public final class ObjectKey implements Digestible {
  public final Object value;

  public ObjectKey(Object value) {
     InstallReferrerMapper.checkNotNullMessage(value, "Argument must not be null");
     this.value = value;
  }

  @Override
  public void updateDigest(MessageDigest digest) {
     // Two values with equal text give the same digest bytes even when equals says they differ.
     digest.update(this.value.toString().getBytes(Digestible.UTF8));
  }

  @Override
  public boolean equals(Object other) {
     if (other instanceof ObjectKey) {
        ObjectKey key = (ObjectKey)other;
        return this.value.equals(key.value);
     } else {
        return false;
     }
  }

  @Override
  public int hashCode() {
     return this.value.hashCode();
  }

  @Override
  public String toString() {
     return "ObjectKey{object=" + this.value + "}";
  }
}
