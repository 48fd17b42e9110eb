/*
 * Holds a list of GMShopCategory and moves it between JSON and Parcel forms. The static adapter
 * reads and writes the holder as a bare JSON array of categories through the default Gson. The
 * Parcel constructor and writeToParcel store a count followed by each category.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.valvilio.api.common.gson.GsonUtils;

/**
 * Model class. Stores a collection of categories and used to
 * convert and fro lists of categories to JSON strings.
 */
public class CategoryHolder implements Parcelable {

  /**
   * Adapter used to convert to and fro json with a {@link Gson} {@link TypeAdapter}
   */
  public static final TypeAdapter<CategoryHolder> adapter = new TypeAdapter() {

    private Gson gson = GsonUtils.getDefault();

    @Override public Object read(JsonReader in) throws IOException {
      // A JSON null yields a null holder rather than an empty one.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      CategoryHolder result = new CategoryHolder();
      in.beginArray();
      while (in.hasNext()) {
        // Null entries inside the array are skipped, so [null, {...}] gives a holder with one
        // category.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }

        result.addCategory((GMShopCategory) gson.fromJson(in, GMShopCategory.class));
      }

      in.endArray();
      return result;
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
      CategoryHolder city = (CategoryHolder) value;
      // A null holder is written as JSON null, matching what read accepts.
      if (city == null) {
        out.nullValue();
        return;
      }

      out.beginArray();
      for (GMShopCategory c : city.getContents()) {
        gson.toJson(c, GMShopCategory.class, out);
      }
      out.endArray();
    }
  };

  /**
   * Starts empty so addCategory works without setContents; setContents can replace it, and a null
   * list passed there makes addCategory throw.
   */
  private ArrayList<GMShopCategory> contents = new ArrayList<>();

  /**
   * Constructor.
   */
  public CategoryHolder() {
  }

  /**
   * Constructor.
   */
  public CategoryHolder(Parcel in) {
    contents = new ArrayList<>();
    // Reads in the same order writeToParcel writes: the size first, then that many categories;
    // changing one side alone breaks the round trip.
    final int count = in.readInt();
    for (int i = 0; i < count; i++) {
      contents.add((GMShopCategory) in.readParcelable(GMShopCategory.class.getClassLoader()));
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(contents.size());
    for (int i = 0; i < contents.size(); i++) {
      dest.writeParcelable(contents.get(i), flags);
    }
  }

  /**
   * @return all the shop categories
   */
  public ArrayList<GMShopCategory> getContents() {
    // Returns the live list, so changes the caller makes also change this holder.
    return contents;
  }
  /**
   * @param contents - sets the shop categories
   */
  public void setContents(ArrayList<GMShopCategory> contents) {
    this.contents = contents;
  }

  /**
   * Adds a shop category
   */
  public final void addCategory(GMShopCategory gmShopCategory) {
    this.contents.add(gmShopCategory);
  }

  public static final Creator<CategoryHolder> CREATOR = new Creator<CategoryHolder>() {
    @Override public CategoryHolder createFromParcel(Parcel in) {
      return new CategoryHolder(in);
    }

    @Override public CategoryHolder[] newArray(int size) {
      return new CategoryHolder[size];
    }
  };
}
