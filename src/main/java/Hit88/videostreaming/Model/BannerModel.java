/*
 * Declares a model class with no fields or methods.
 */
package Hit88.videostreaming.Model;

public class BannerModel {
}
