/*
 * Concrete subclass of BaseModel that adds no members of its own.
 */
package o;

class SimpleModel extends BaseModel {
}
