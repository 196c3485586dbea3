/*
 * Converts a ProductList, with its lists of add-ons, price-card categories and products, to and
 * from an Android Parcel so it can pass through Parcelable APIs, and exposes the wrapped object
 * through Parceler's ParcelWrapper getParcel. writeToParcel writes addons, pccs and products in
 * that order, and the Parcel constructor reads them back in the same order. Each list is written
 * as a length followed by one presence marker, and a body when present, per element. Product and
 * PricecardCategory bodies go through paired private read and write helpers, and categories
 * recurse into their subcategories. Reader and writer share nothing but the parcel's position, so
 * every value must be read in exactly the order it was written.
 */
package com.zenrito.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class ProductList$$Parcelable
    implements Parcelable, ParcelWrapper<ProductList>
{

    /**
     * Android finds this static field by name when rebuilding instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator CREATOR = new Creator();
    /**
     * The wrapped value, set by either constructor and returned as is by getParcel.
     */
    private ProductList productList;

    /**
     * Rebuilds a new ProductList by reading addons, then pccs, then products, which is not the
     * order the fields are declared in ProductList; the read order must track writeToParcel, not
     * the declarations.
     */
    public ProductList$$Parcelable(Parcel parcel)
    {
        productList = new ProductList();
        // A negative length stands for a null list, so the field stays null; a length of zero
        // yields an empty ArrayList rather than null.
        int i = parcel.readInt();
        ArrayList<Product> arraylist;
        int index;
        if(i < 0)
        {
            arraylist = null;
        } else
        {
            arraylist = new ArrayList<Product>();
            index = 0;
            while(index < i)
            {
                // Every element has a leading marker: -1 means a null element and anything else
                // means a Product body follows. For example the ints 2, 1, then a product body,
                // then -1 rebuild the two-element list [product, null].
                if(parcel.readInt() == -1)
                    arraylist.add(null);
                else
                    arraylist.add(readcom_zenrito_android_models_Product(parcel));
                index++;
            }
        }
        productList.addons = arraylist;
        // The same counter is reused for the pccs length; by now the parcel position has moved
        // past every addon.
        i = parcel.readInt();
        ArrayList<PricecardCategory> arraylist1;
        int index1;
        if(i < 0)
        {
            arraylist1 = null;
        } else
        {
            arraylist1 = new ArrayList<PricecardCategory>();
            index1 = 0;
            while(index1 < i)
            {
                if(parcel.readInt() == -1)
                    arraylist1.add(null);
                else
                    arraylist1.add(readcom_zenrito_android_models_PricecardCategory(parcel));
                index1++;
            }
        }
        productList.pccs = arraylist1;
        // Products come last, so a length or marker read out of step earlier would surface here as
        // a wrong count or misread fields.
        i = parcel.readInt();
        ArrayList<Product> arraylist2;
        int index2;
        if(i < 0)
        {
            arraylist2 = null;
        } else
        {
            arraylist2 = new ArrayList<Product>();
            index2 = 0;
            while(index2 < i)
            {
                if(parcel.readInt() == -1)
                    arraylist2.add(null);
                else
                    arraylist2.add(readcom_zenrito_android_models_Product(parcel));
                index2++;
            }
        }
        productList.products = arraylist2;
    }

    /**
     * Wraps the given ProductList by reference, so changes made to it before writeToParcel runs
     * are what get written.
     */
    public ProductList$$Parcelable(ProductList productlist)
    {
        productList = productlist;
    }

    public int describeContents()
    {
        // Returns 0 since only primitives and strings are written, with no file descriptors.
        return 0;
    }

    public ProductList getParcel()
    {
        return productList;
    }

    /**
     * Writes each list as its size, or -1 when the list is null, followed by a marker per element
     * and a body for non-null ones; the addons, pccs, products order must stay in step with the
     * Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        if(productList.addons == null)
        {
            // -1 marks a null list so the reader can tell it apart from an empty list, which
            // writes a size of 0 and no elements.
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(productList.addons.size());
            Iterator<Product> iterator = productList.addons.iterator();
            while(iterator.hasNext()) 
            {
                Product product = iterator.next();
                if(product == null)
                    parcel.writeInt(-1);
                else
                {
                    // Marker 1 tells the reader a Product body follows; a null element writes only
                    // -1 and no body.
                    parcel.writeInt(1);
                    writecom_zenrito_android_models_Product(product, parcel, flags);
                }
            }
        }
        if(productList.pccs == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(productList.pccs.size());
            Iterator<PricecardCategory> iterator2 = productList.pccs.iterator();
            while(iterator2.hasNext()) 
            {
                PricecardCategory pricecardcategory = iterator2.next();
                if(pricecardcategory == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_zenrito_android_models_PricecardCategory(pricecardcategory, parcel, flags);
                }
            }
        }
        if(productList.products == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(productList.products.size());
            Iterator<Product> iterator1 = productList.products.iterator();
            while(iterator1.hasNext()) 
            {
                Product product1 = iterator1.next();
                if(product1 == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_zenrito_android_models_Product(product1, parcel, flags);
                }
            }
        }
    }

    /**
     * Reads the Product fields in exactly the order used by
     * writecom_zenrito_android_models_Product. The addons id list sits between forMen and price.
     */
    private Product readcom_zenrito_android_models_Product(Parcel parcel)
    {
        Product product;
        int i;
        ArrayList<Long> arraylist;
        product = new Product();
        // Booleans travel as ints: forMen is true only when the stored int is exactly 1, matching
        // the 1 or 0 the writer stores.
        product.duration = parcel.readInt();
        product.forMen = parcel.readInt() == 1;
        i = parcel.readInt();
        if(i < 0)
        {
            arraylist = null;
        } else
        {
            arraylist = new ArrayList<Long>();
            int index = 0;
            while(index < i)
            {
                // In Long lists any negative marker means a null entry, otherwise the long value
                // follows the marker; the ints 1 then the long 7 give Long 7, while a lone -1
                // gives null.
                if(parcel.readInt() < 0)
                    arraylist.add(null);
                else
                    arraylist.add(Long.valueOf(parcel.readLong()));
                index++;
            }
        }
        product.addons = arraylist;
        // Price is read as a double straight after the addons list, so the list's element count
        // must be exact or the price bytes would be misread.
        product.price = parcel.readDouble();
        int j;
        ArrayList<Long> arraylist1;
        product.forWomen = parcel.readInt() == 1;
        product.name = parcel.readString();
        product.description = parcel.readString();
        product.id = parcel.readLong();
        product.sort = parcel.readInt();
        // categories use the same length-and-marker layout as addons, with a negative length
        // meaning a null list.
        j = parcel.readInt();
        if(j < 0)
        {
            arraylist1 = null;
        } else
        {
            arraylist1 = new ArrayList<Long>();
            int index1 = 0;
            while(index1 < j)
            {
                if(parcel.readInt() < 0)
                    arraylist1.add(null);
                else
                    arraylist1.add(Long.valueOf(parcel.readLong()));
                index1++;
            }
        }
        product.categories = arraylist1;
        product.productType = parcel.readString();
        return product;
    }

    private PricecardCategory readcom_zenrito_android_models_PricecardCategory(Parcel parcel)
    {
        // Reads a category in the order its writer uses: salonId, productIds, name, sort,
        // pricecardCategoryId, then subCategories.
        PricecardCategory pricecardcategory = new PricecardCategory();
        pricecardcategory.salonId = parcel.readLong();
        int i = parcel.readInt();
        ArrayList<Long> arraylist;
        ArrayList<PricecardCategory> arraylist1;
        int index;
        if(i < 0)
        {
            arraylist = null;
        } else
        {
            arraylist = new ArrayList<Long>();
            index = 0;
            while(index < i)
            {
                if(parcel.readInt() < 0)
                    arraylist.add(null);
                else
                    arraylist.add(Long.valueOf(parcel.readLong()));
                index++;
            }
        }
        pricecardcategory.productIds = arraylist;
        pricecardcategory.name = parcel.readString();
        pricecardcategory.sort = parcel.readInt();
        pricecardcategory.pricecardCategoryId = parcel.readLong();
        // Each non-null subcategory is read by calling this method again, so a tree of any depth
        // is rebuilt depth-first, in step with the writer's recursion.
        i = parcel.readInt();
        if(i < 0)
        {
            arraylist1 = null;
        } else
        {
            arraylist1 = new ArrayList<PricecardCategory>();
            index = 0;
            while(index < i)
            {
                if(parcel.readInt() == -1)
                    arraylist1.add(null);
                else
                    arraylist1.add(readcom_zenrito_android_models_PricecardCategory(parcel));
                index++;
            }
        }
        pricecardcategory.subCategories = arraylist1;
        return pricecardcategory;
    }

    /**
     * Writes the duration, forMen, addons, price, forWomen, name, description, id, sort,
     * categories and productType fields in sequence. Any change must be mirrored in
     * readcom_zenrito_android_models_Product.
     */
    private void writecom_zenrito_android_models_Product(Product product, Parcel parcel, int flags)
    {
        parcel.writeInt(product.duration);
        // forMen is stored as 1 or 0 because the reader compares the int against 1.
        parcel.writeInt(product.forMen ? 1 : 0);
        if(product.addons == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // The size goes first so the reader knows how many marker and value pairs to consume
            // before reading price.
            parcel.writeInt(product.addons.size());
            Iterator<Long> iterator = product.addons.iterator();
            while(iterator.hasNext()) 
            {
                Long long1 = iterator.next();
                if(long1 == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    parcel.writeLong(long1.longValue());
                }
            }
        }
        parcel.writeDouble(product.price);
        parcel.writeInt(product.forWomen ? 1 : 0);
        parcel.writeString(product.name);
        parcel.writeString(product.description);
        parcel.writeLong(product.id);
        parcel.writeInt(product.sort);
        if(product.categories == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(product.categories.size());
            Iterator<Long> iterator1 = product.categories.iterator();
            while(iterator1.hasNext()) 
            {
                Long long2 = iterator1.next();
                if(long2 == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    parcel.writeLong(long2.longValue());
                }
            }
        }
        parcel.writeString(product.productType);
    }

    private void writecom_zenrito_android_models_PricecardCategory(PricecardCategory pricecardcategory, Parcel parcel, int flags)
    {
        // Writes the scalar fields and productIds, then recurses into each subcategory, so a
        // category's whole subtree is written in place before the caller moves on to the next
        // sibling.
        parcel.writeLong(pricecardcategory.salonId);
        if(pricecardcategory.productIds == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(pricecardcategory.productIds.size());
            Iterator<Long> iterator = pricecardcategory.productIds.iterator();
            while(iterator.hasNext()) 
            {
                Long long1 = iterator.next();
                if(long1 == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    parcel.writeLong(long1.longValue());
                }
            }
        }
        parcel.writeString(pricecardcategory.name);
        parcel.writeInt(pricecardcategory.sort);
        parcel.writeLong(pricecardcategory.pricecardCategoryId);
        // For example subcategories [child, null] write 2, then 1 and the child's full body
        // including its own subCategories, then -1.
        if(pricecardcategory.subCategories == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(pricecardcategory.subCategories.size());
            Iterator<PricecardCategory> iterator1 = pricecardcategory.subCategories.iterator();
            while(iterator1.hasNext()) 
            {
                PricecardCategory pricecardcategory1 = iterator1.next();
                if(pricecardcategory1 == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_zenrito_android_models_PricecardCategory(pricecardcategory1, parcel, flags);
                }
            }
        }
    }

    /**
     * The private constructor means CREATOR is the only instance; newArray lets Android allocate
     * typed arrays when arrays of wrappers are parcelled.
     */
    private static final class Creator
        implements Parcelable.Creator<ProductList$$Parcelable>
    {

        public ProductList$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ProductList$$Parcelable(parcel);
        }

        public ProductList$$Parcelable[] newArray(int size)
        {
            return new ProductList$$Parcelable[size];
        }

        private Creator()
        {
        }
    }

}
