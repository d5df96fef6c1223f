package com.bumptech.glide.r.l;

import android.util.Log;

import c.g.j.e_2;
import c.g.j.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for pools whose objects are created on demand by a {@link Factory} and
 * reset by a {@link Resetter} when they are released.
 */
public final class FactoryPools {

  /**
   * One shared no-op instance serves every element type, since it never touches its argument.
   */
  private static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  /**
   * An interface that can be implemented to have their lifecycle managed by a pool from {@link
   * #simplePool(int, Factory)}.
   *
   * @see StateVerifier
   */
  public interface Poolable {
    StateVerifier getVerifier();
  }

  /**
   * An interface to make a reasonable attempt to reset an object so that it can be re-used.
   *
   * @param <T> The type of object that can be reset.
   */
  public interface Resetter<T> {
    void reset(T object);
  }

  /**
   * An interface to generate new instances of an object when the pool is empty.
   *
   * @param <T> The type of object that will be created.
   */
  public interface Factory<T> {
    T create();
  }

  private static <T extends Poolable> e_2<T> wrapWithDefaultResetter(
      e_2<T> pool, Factory<T> factory) {
    return wrap(pool, factory, FactoryPools.<T>emptyResetter());
  }

  private static <T> e_2<T> wrap(e_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  private static <T> Resetter<T> emptyResetter() {
    // This unchecked cast holds because the empty resetter ignores its argument, so no type
    // mismatch can reach it.
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * Returns a pool that will manage up to the given maximum number of items using the given
   * factory to create new items when the pool is empty.
   *
   * @param size The maximum number of objects the pool will hold.
   * @param factory The factory to use to create new instances when the pool is empty.
   * @param <T> The type of item the pool will hold.
   */
  public static <T extends Poolable> e_2<T> simplePool(int size, Factory<T> factory) {
    // The size bounds how many released objects are kept; objects released beyond it are not
    // retained.
    e_2<T> pool = new g_2<>(size);
    return wrapWithDefaultResetter(pool, factory);
  }

  /**
   * Returns a pool of list objects that are cleared when they are released.
   *
   * <p>The max size of the pool defaults to 20.
   *
   * @param <T> The types of objects the pool will hold.
   */
  public static <T> e_2<List<T>> listPool() {
    int defaultSize = 20;
    return listPool(defaultSize);
  }

  /**
   * Returns a pool of list objects that are cleared when they are released.
   *
   * @param <T> The types of objects the pool will hold.
   */
  public static <T> e_2<List<T>> listPool(int size) {
    e_2<List<T>> pool = new g_2<>(size);
    Factory<List<T>> factory =
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        };
    Resetter<List<T>> resetter =
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            // Clearing on release means a list taken from the pool always starts empty.
            object.clear();
          }
        };
    return wrap(pool, factory, resetter);
  }

  private static final class FactoryPool<T> implements e_2<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final e_2<T> pool;

    FactoryPool(e_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T b() {
      // A null from the backing pool means it holds no spare object, so a fresh one is built
      // instead.
      T result = pool.b();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // The verifier is marked not recycled on every acquire, whether the object was reused or
      // newly created.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean a(T instance) {
      // The object is marked recycled before it is reset and offered back, even if the backing
      // pool then refuses it.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      // The return value reports whether the backing pool kept the instance; a false result means
      // the reset object is dropped.
      return pool.a(instance);
    }
  }
}
