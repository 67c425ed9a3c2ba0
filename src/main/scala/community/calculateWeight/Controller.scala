/*
 * An empty class that declares no fields, methods or state.
 */
package community.calculateWeight

class Controller {
}
