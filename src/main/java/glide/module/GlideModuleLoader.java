/*
 * Builds a GlideModule reflectively from a fully qualified class name by calling its no-argument
 * constructor. Every reflective failure is rethrown as an unchecked exception naming the class.
 */
package glide.module;

import com.bumptech.glide.module.GlideModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

  /**
   * A missing class becomes IllegalArgumentException. A class that exists but has no usable
   * no-argument constructor, or whose constructor throws, becomes RuntimeException through
   * throwInstantiationError.
   */
  public static GlideModule instantiateModule(String clazz) {
    Class<?> moduleClazz;
    try {
      moduleClazz = Class.forName(clazz);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }

    Object module;
    try {
      // getDeclaredConstructor finds a no-argument constructor of any visibility, but newInstance
      // still fails with IllegalAccessException if that constructor is not accessible.
      Constructor<?> constructor = moduleClazz.getDeclaredConstructor();
      module = constructor.newInstance();
    } catch (InstantiationException e) {
      throwInstantiationError(moduleClazz, e);
      // throwInstantiationError always throws, so these AssertionErrors never run; they only let
      // the compiler see that module is assigned on every path that continues.
      throw new AssertionError("Should never reach here");
    } catch (IllegalAccessException e) {
      throwInstantiationError(moduleClazz, e);
      throw new AssertionError("Should never reach here");
    } catch (NoSuchMethodException e) {
      throwInstantiationError(moduleClazz, e);
      throw new AssertionError("Should never reach here");
    } catch (InvocationTargetException e) {
      throwInstantiationError(moduleClazz, e);
      throw new AssertionError("Should never reach here");
    }

    // A class that constructs fine but does not implement GlideModule is rejected here rather than
    // by a later cast.
    if (!(module instanceof GlideModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (GlideModule) module;
  }

  /**
   * The reflective exception is kept as the cause, so its stack trace still shows why construction
   * failed.
   */
  public static void throwInstantiationError(
      Class<?> moduleClazz, ReflectiveOperationException e) {
    throw new RuntimeException(
        "Unable to instantiate GlideModule implementation for " + moduleClazz, e);
  }
}
