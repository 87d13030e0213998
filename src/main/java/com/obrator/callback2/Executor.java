/*
 * Single-method callback that takes an untyped parameter, which each implementation must cast
 * itself.
 */
package com.obrator.callback2;

public interface Executor {
	public void execute(Object param);
}
