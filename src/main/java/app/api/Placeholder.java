/*
 * Empty class with no fields or methods.
 */
package app.api;

public class Placeholder
{
}
