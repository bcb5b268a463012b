/*
 * Pairs a getter for a T value with a setter returning D.
 */
package belvivo.sdk.map.base.intef;

public interface IMapReal<D, T> {

    D setReal(T t);

    T getReal();

}
