/*
 * Unchecked exception that carries no message or cause, since it has only the default constructor.
 */
package com.app.core.model.data.flags;

public class FlagException extends  RuntimeException {
}
