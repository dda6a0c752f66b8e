/*
 * Finds the home region of a Chinese mobile number in two steps. lookupCityIndex reads a two-byte
 * code from a raw data resource, at an offset worked out from the number's digits. getCityName
 * then turns that code into a region name by testing it against a fixed chain of values. getCity
 * ties the two together: it trims the input, rejects short strings, and returns an empty string
 * whenever no region is found. The Context given to the constructor supplies the resources, so
 * lookupCityIndex and getCity need an instance, while getCityName is static and needs none.
 */
package com.miriren.android.location;

import android.content.Context;

import com.miriren.contacts.R;

import java.io.InputStream;

/**
 * 根据电话号码判读所在归属地区
 * 
 */
public final class PhoneLocator {

	/**
	 * Added to every file offset in lookupCityIndex. Together with indexStep it gives a fixed
	 * 4-byte shift (2 + 2) that is applied before the block offset.
	 */
	private static int indexBase = 2;

	/**
	 * Always summed with indexBase, so only their total of 4 affects which bytes are read;
	 * changing either one shifts every lookup.
	 */
	private static int indexStep = 2;

	/**
	 * Appears only in the error log text. The resource actually opened is picked by the R.raw id
	 * in lookupCityIndex, so editing this string does not change which data is read.
	 */
	private static String dataFileName = "mobliecity2.txt";
	/**
	 * Tag passed to FileLogger when a lookup throws.
	 */
	private static String logTag = "miriren";
	/**
	 * Source of the Resources used to open the data file. If it is null, getResources throws
	 * inside lookupCityIndex's try block, and the lookup logs the failure and returns 0.
	 */
	private Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public PhoneLocator(Context context) {
		// The context is stored as given, with no null check; a null only shows up later, when a
		// lookup runs.
		this.context = context;
	}

	/**
	 * Maps a numeric code to a region name by exact comparison, top to bottom, stopping at the
	 * first match. The codes are written without a leading zero, for example 10, 21 or 571. Any
	 * value not listed, including 0 and negatives, falls through every branch and yields an empty
	 * string rather than null. For example, getCityName(571) returns "浙江杭州" and getCityName(26)
	 * returns "".
	 */
	public static String getCityName(int city) {
		// This default is what callers get for any unlisted code, so an empty result means
		// "unknown" and never a failure.
		String result = "";
		// Two-digit codes come first. Each branch compares the whole int, so 10 can never match
		// 101 or 1010.
		if (10 == city) {
			result = "北京";
		} else if (20 == city) {
			result = "广东广州";
		} else if (21 == city) {
			result = "上海";
		} else if (22 == city) {
			result = "天津";
		} else if (23 == city) {
			result = "重庆";
		} else if (24 == city) {
			result = "辽宁沈阳";
		} else if (25 == city) {
			result = "江苏南京";
		} else if (27 == city) {
			result = "湖北武汉";
		} else if (28 == city) {
			result = "四川成都";
		} else if (29 == city) {
			result = "陕西西安";
		}

		else if (310 == city) {
			result = "河北邯郸";
		} else if (311 == city) {
			result = "河北石家庄";
		} else if (312 == city) {
			result = "河北保定";
		} else if (313 == city) {
			result = "河北张家口";
		} else if (314 == city) {
			result = "河北承德";
		} else if (315 == city) {
			result = "河北唐山";
		} else if (316 == city) {
			result = "河北廊坊";
		} else if (317 == city) {
			result = "河北沧州";
		} else if (318 == city) {
			result = "河北衡水";
		} else if (319 == city) {
			result = "河北邢台";
		} else if (335 == city) {
			result = "河北秦皇岛";
		}

		else if (349 == city) {
			result = "山西朔州";
		} else if (350 == city) {
			result = "山西忻州";
		} else if (351 == city) {
			result = "山西太原";
		} else if (352 == city) {
			result = "山西大同";
		} else if (353 == city) {
			result = "山西阳泉";
		} else if (354 == city) {
			result = "山西晋中";
		} else if (355 == city) {
			result = "山西长治";
		} else if (356 == city) {
			result = "山西晋城";
		} else if (357 == city) {
			result = "山西临汾";
		} else if (358 == city) {
			result = "山西吕梁";
		} else if (359 == city) {
			result = "山西运城";
		}

		else if (370 == city) {
			result = "河南商丘";
		} else if (371 == city) {
			result = "河南郑州";
		} else if (372 == city) {
			result = "河南安阳";
		} else if (373 == city) {
			result = "河南新乡";
		} else if (374 == city) {
			result = "河南许昌";
		} else if (375 == city) {
			result = "河南平顶山";
		} else if (376 == city) {
			result = "河南信阳";
		} else if (377 == city) {
			result = "河南南阳";
		} else if (378 == city) {
			result = "河南开封";
		} else if (379 == city) {
			result = "河南洛阳";
		} else if (391 == city) {
			result = "河南焦作";
		} else if (392 == city) {
			result = "河南鹤壁";
		} else if (393 == city) {
			result = "河南濮阳";
		} else if (394 == city) {
			result = "河南周口";
		} else if (395 == city) {
			result = "河南漯河";
		} else if (396 == city) {
			result = "河南驻马店";
		} else if (397 == city) {
			result = "河南潢川";
		} else if (398 == city) {
			result = "河南三门峡";
		}

		else if (410 == city) {
			result = "辽宁铁岭";
		} else if (411 == city) {
			result = "辽宁大连";
		} else if (412 == city) {
			result = "辽宁鞍山";
		} else if (413 == city) {
			result = "辽宁抚顺";
		} else if (414 == city) {
			result = "辽宁本溪";
		} else if (415 == city) {
			result = "辽宁丹东";
		} else if (416 == city) {
			result = "辽宁锦州";
		} else if (417 == city) {
			result = "辽宁营口";
		} else if (418 == city) {
			result = "辽宁阜新";
		} else if (419 == city) {
			result = "辽宁辽阳";
		} else if (421 == city) {
			result = "辽宁朝阳";
		} else if (427 == city) {
			result = "辽宁盘锦";
		} else if (429 == city) {
			result = "辽宁葫芦岛";
		} else if (431 == city) {
			result = "吉林长春";
		} else if (432 == city) {
			result = "吉林市";
		} else if (433 == city) {
			result = "吉林延吉";
		} else if (434 == city) {
			result = "吉林四平";
		} else if (435 == city) {
			result = "吉林通化";
		} else if (436 == city) {
			result = "吉林白城";
		} else if (437 == city) {
			result = "吉林辽源";
		} else if (438 == city) {
			result = "吉林松原";
		} else if (439 == city) {
			result = "吉林白山";
		} else if (451 == city) {
			result = "黑龙江哈尔滨";
		} else if (452 == city) {
			result = "黑龙江齐齐哈尔";
		} else if (453 == city) {
			result = "黑龙江牡丹江";
		} else if (454 == city) {
			result = "黑龙江佳木斯";
		} else if (455 == city) {
			result = "黑龙江绥化";
		} else if (456 == city) {
			result = "黑龙江黑河";
		} else if (457 == city) {
			result = "黑龙江大兴安岭";
		} else if (458 == city) {
			result = "黑龙江伊春";
		} else if (459 == city) {
			result = "黑龙江大庆";
		} else if (464 == city) {
			result = "黑龙江七台河";
		} else if (467 == city) {
			result = "黑龙江鸡西";
		} else if (468 == city) {
			result = "黑龙江鹤岗";
		} else if (469 == city) {
			result = "黑龙江双鸭山";
		} else if (470 == city) {
			result = "内蒙古呼伦贝尔";
		} else if (471 == city) {
			result = "内蒙古呼和浩特";
		} else if (472 == city) {
			result = "内蒙古包头";
		} else if (473 == city) {
			result = "内蒙古乌海";
		} else if (474 == city) {
			result = "内蒙古乌兰查布";
		} else if (475 == city) {
			result = "内蒙古通辽";
		} else if (476 == city) {
			result = "内蒙古赤峰";
		} else if (477 == city) {
			result = "内蒙古鄂尔多斯";
		} else if (478 == city) {
			result = "内蒙古巴彦淖尔";
		} else if (479 == city) {
			result = "内蒙古锡林浩特";
		} else if (482 == city) {
			result = "内蒙古乌兰浩特";
		} else if (483 == city) {
			result = "内蒙古巴彦浩特";
		}

		else if (510 == city) {
			result = "江苏无锡";
		} else if (511 == city) {
			result = "江苏镇江";
		} else if (512 == city) {
			result = "江苏苏州";
		} else if (513 == city) {
			result = "江苏南通";
		} else if (514 == city) {
			result = "江苏扬州";
		} else if (515 == city) {
			result = "江苏盐城";
		} else if (516 == city) {
			result = "江苏徐州";
		} else if (517 == city) {
			result = "江苏淮安";
		} else if (518 == city) {
			result = "江苏连云港";
		} else if (519 == city) {
			result = "江苏常州";
		} else if (523 == city) {
			result = "江苏泰州";
		} else if (527 == city) {
			result = "江苏宿迁";
		} else if (530 == city) {
			result = "山东菏泽";
		} else if (531 == city) {
			result = "山东济南";
		} else if (532 == city) {
			result = "山东青岛";
		} else if (533 == city) {
			result = "山东淄博";
		} else if (534 == city) {
			result = "山东德州";
		} else if (535 == city) {
			result = "山东烟台";
		} else if (536 == city) {
			result = "山东潍坊";
		} else if (537 == city) {
			result = "山东济宁";
		} else if (538 == city) {
			result = "山东泰安";
		} else if (539 == city) {
			result = "山东临沂";
		} else if (543 == city) {
			result = "山东滨州";
		} else if (546 == city) {
			result = "山东东营";
		} else if (550 == city) {
			result = "安徽滁州";
		} else if (551 == city) {
			result = "安徽合肥";
		} else if (552 == city) {
			result = "安徽蚌埠";
		} else if (553 == city) {
			result = "安徽芜湖";
		} else if (554 == city) {
			result = "安徽淮南";
		} else if (555 == city) {
			result = "安徽马鞍山";
		} else if (556 == city) {
			result = "安徽安庆";
		} else if (557 == city) {
			result = "安徽宿州";
		} else if (558 == city) {
			result = "安徽阜阳";
		} else if (559 == city) {
			result = "安徽黄山";
		} else if (561 == city) {
			result = "安徽淮北";
		} else if (562 == city) {
			result = "安徽铜陵";
		} else if (563 == city) {
			result = "安徽宣城";
		} else if (564 == city) {
			result = "安徽六安";
		} else if (565 == city) {
			result = "安徽巢湖";
		} else if (566 == city) {
			result = "安徽池州";
		}

		else if (570 == city) {
			result = "浙江衢州";
		} else if (571 == city) {
			result = "浙江杭州";
		} else if (572 == city) {
			result = "浙江湖州";
		} else if (573 == city) {
			result = "浙江嘉兴";
		} else if (574 == city) {
			result = "浙江宁波";
		} else if (575 == city) {
			result = "浙江绍兴";
		} else if (576 == city) {
			result = "浙江台州";
		} else if (577 == city) {
			result = "浙江温州";
		} else if (578 == city) {
			result = "浙江丽水";
		} else if (579 == city) {
			result = "浙江金华";
		} else if (580 == city) {
			result = "浙江舟山";
		}

		else if (591 == city) {
			result = "福建福州";
		} else if (592 == city) {
			result = "福建厦门";
		} else if (593 == city) {
			result = "福建宁德";
		} else if (594 == city) {
			result = "福建莆田";
		} else if (595 == city) {
			result = "福建泉州";
		} else if (596 == city) {
			result = "福建漳州";
		} else if (597 == city) {
			result = "福建龙岩";
		} else if (598 == city) {
			result = "福建三明";
		} else if (599 == city) {
			result = "福建南平";
		}

		else if (631 == city) {
			result = "山东威海";
		} else if (632 == city) {
			result = "山东枣庄";
		} else if (633 == city) {
			result = "山东日照";
		} else if (634 == city) {
			result = "山东莱芜";
		} else if (635 == city) {
			result = "山东聊城";
		}

		else if (660 == city) {
			result = "广东汕尾";
		} else if (662 == city) {
			result = "广东阳江";
		} else if (663 == city) {
			result = "广东揭阳";
		} else if (668 == city) {
			result = "广东茂名";
		}

		else if (691 == city) {
			result = "云南西双版纳";
		} else if (692 == city) {
			result = "云南德宏";
		}

		else if (701 == city) {
			result = "江西鹰潭";
		}

		else if (710 == city) {
			result = "湖北襄樊";
		} else if (711 == city) {
			result = "湖北鄂州";
		} else if (712 == city) {
			result = "湖北孝感";
		} else if (713 == city) {
			result = "湖北黄冈";
		} else if (714 == city) {
			result = "湖北黄石";
		} else if (715 == city) {
			result = "湖北咸宁";
		} else if (716 == city) {
			result = "湖北荆州";
		} else if (717 == city) {
			result = "湖北宜昌";
		} else if (718 == city) {
			result = "湖北恩施";
		} else if (719 == city) {
			result = "湖北十堰";
		} else if (722 == city) {
			result = "湖北随州";
		} else if (724 == city) {
			result = "湖北荆门";
		} else if (728 == city) {
			result = "湖北江汉";
		} else if (730 == city) {
			result = "湖南岳阳";
		} else if (731 == city) {
			result = "湖南长沙";
		} else if (732 == city) {
			result = "湖南湘潭";
		} else if (733 == city) {
			result = "湖南株洲";
		} else if (734 == city) {
			result = "湖南衡阳";
		} else if (735 == city) {
			result = "湖南郴州";
		} else if (736 == city) {
			result = "湖南常德";
		} else if (737 == city) {
			result = "湖南益阳";
		} else if (738 == city) {
			result = "湖南娄底";
		} else if (739 == city) {
			result = "湖南邵阳";
		} else if (743 == city) {
			result = "湖南吉首";
		} else if (744 == city) {
			result = "湖南张家界";
		} else if (745 == city) {
			result = "湖南怀化";
		} else if (746 == city) {
			result = "湖南永州";
		}

		else if (750 == city) {
			result = "广东江门";
		} else if (751 == city) {
			result = "广东韶关";
		} else if (752 == city) {
			result = "广东惠州";
		} else if (753 == city) {
			result = "广东梅州";
		} else if (754 == city) {
			result = "广东汕头";
		} else if (755 == city) {
			result = "广东深圳";
		} else if (756 == city) {
			result = "广东珠海";
		} else if (757 == city) {
			result = "广东佛山";
		} else if (758 == city) {
			result = "广东肇庆";
		} else if (759 == city) {
			result = "广东湛江";
		} else if (760 == city) {
			result = "广东中山";
		} else if (762 == city) {
			result = "广东河源";
		} else if (763 == city) {
			result = "广东清远";
		} else if (766 == city) {
			result = "广东云浮";
		} else if (768 == city) {
			result = "广东潮州";
		} else if (769 == city) {
			result = "广东东莞";
		} else if (770 == city) {
			result = "广西防城港";
		} else if (771 == city) {
			result = "广西南宁";
		} else if (772 == city) {
			result = "广西柳州";
		} else if (773 == city) {
			result = "广西桂林";
		} else if (774 == city) {
			result = "广西梧州";
		} else if (775 == city) {
			result = "广西贵港";
		} else if (776 == city) {
			result = "广西百色";
		} else if (777 == city) {
			result = "广西钦州";
		} else if (778 == city) {
			result = "广西河池";
		} else if (779 == city) {
			result = "广西北海";
		}

		else if (790 == city) {
			result = "江西新余";
		} else if (791 == city) {
			result = "江西南昌";
		} else if (792 == city) {
			result = "江西九江";
		} else if (793 == city) {
			result = "江西上饶";
		} else if (794 == city) {
			result = "江西抚州";
		} else if (795 == city) {
			result = "江西宜春";
		} else if (796 == city) {
			result = "江西吉安";
		} else if (797 == city) {
			result = "江西赣州";
		} else if (798 == city) {
			result = "江西景德镇";
		} else if (799 == city) {
			result = "江西萍乡";
		}

		else if (812 == city) {
			result = "四川攀枝花";
		} else if (813 == city) {
			result = "四川自贡";
		} else if (816 == city) {
			result = "四川绵阳";
		} else if (817 == city) {
			result = "四川南充";
		} else if (818 == city) {
			result = "四川达州";
		} else if (825 == city) {
			result = "四川遂宁";
		} else if (826 == city) {
			result = "四川广安";
		} else if (827 == city) {
			result = "四川巴中";
		} else if (830 == city) {
			result = "四川泸州";
		} else if (831 == city) {
			result = "四川宜宾";
		} else if (832 == city) {
			result = "四川资阳";
		} else if (833 == city) {
			result = "四川乐山";
		} else if (834 == city) {
			result = "四川凉山";
		} else if (835 == city) {
			result = "四川雅安";
		} else if (836 == city) {
			result = "四川甘孜州";
		} else if (837 == city) {
			result = "四川阿坝州";
		} else if (838 == city) {
			result = "四川德阳";
		} else if (839 == city) {
			result = "四川广元";
		}

		else if (851 == city) {
			result = "贵州贵阳";
		} else if (852 == city) {
			result = "贵州遵义";
		} else if (853 == city) {
			result = "贵州安顺";
		} else if (854 == city) {
			result = "贵州都匀";
		} else if (855 == city) {
			result = "贵州凯里";
		} else if (856 == city) {
			result = "贵州铜仁";
		} else if (857 == city) {
			result = "贵州毕节";
		} else if (858 == city) {
			result = "贵州六盘水";
		} else if (859 == city) {
			result = "贵州兴义";
		}

		else if (870 == city) {
			result = "云南昭通";
		} else if (871 == city) {
			result = "云南昆明";
		} else if (872 == city) {
			result = "云南大理";
		} else if (873 == city) {
			result = "云南红河";
		} else if (874 == city) {
			result = "云南曲靖";
		} else if (875 == city) {
			result = "云南保山";
		} else if (876 == city) {
			result = "云南文山";
		} else if (877 == city) {
			result = "云南玉溪";
		} else if (878 == city) {
			result = "云南楚雄";
		} else if (879 == city) {
			result = "云南思茅";
		} else if (883 == city) {
			result = "云南临沧";
		} else if (886 == city) {
			result = "云南怒江";
		} else if (887 == city) {
			result = "云南迪庆";
		} else if (888 == city) {
			result = "云南丽江";
		}

		else if (891 == city) {
			result = "西藏拉萨";
		} else if (892 == city) {
			result = "西藏日喀则";
		} else if (893 == city) {
			result = "西藏山南";
		} else if (894 == city) {
			result = "西藏林芝";
		} else if (895 == city) {
			result = "西藏昌都";
		} else if (896 == city) {
			result = "西藏那曲";
		} else if (897 == city) {
			result = "西藏阿里";
		} else if (898 == city) {
			result = "海南海口";
		} else if (899 == city) {
			result = "海南三亚";
		}

		else if (901 == city) {
			result = "新疆塔城";
		} else if (902 == city) {
			result = "新疆哈密";
		} else if (903 == city) {
			result = "新疆和田";
		} else if (906 == city) {
			result = "新疆阿勒泰";
		} else if (908 == city) {
			result = "新疆孜勒苏";
		} else if (909 == city) {
			result = "新疆博乐";
		} else if (910 == city) {
			result = "陕西咸阳";
		} else if (911 == city) {
			result = "陕西延安";
		} else if (912 == city) {
			result = "陕西榆林";
		} else if (913 == city) {
			result = "陕西渭南";
		} else if (914 == city) {
			result = "陕西商洛";
		} else if (915 == city) {
			result = "陕西安康";
		} else if (916 == city) {
			result = "陕西汉中";
		} else if (917 == city) {
			result = "陕西宝鸡";
		} else if (919 == city) {
			result = "陕西铜川";
		}

		else if (930 == city) {
			result = "甘肃临夏";
		} else if (931 == city) {
			result = "甘肃兰州";
		} else if (932 == city) {
			result = "甘肃定西";
		} else if (933 == city) {
			result = "甘肃平凉";
		} else if (934 == city) {
			result = "甘肃庆阳";
		} else if (935 == city) {
			result = "甘肃武威";
		} else if (936 == city) {
			result = "甘肃张掖";
		} else if (937 == city) {
			result = "甘肃酒泉";
		} else if (938 == city) {
			result = "甘肃天水";
		} else if (939 == city) {
			result = "甘肃陇南";
		} else if (941 == city) {
			result = "甘肃甘南";
		} else if (943 == city) {
			result = "甘肃白银";
		}

		else if (951 == city) {
			result = "宁夏银川";
		} else if (952 == city) {
			result = "宁夏石嘴山";
		} else if (953 == city) {
			result = "宁夏吴忠";
		} else if (954 == city) {
			result = "宁夏固原";
		} else if (955 == city) {
			result = "宁夏中卫";
		}

		else if (970 == city) {
			result = "青海海晏";
		} else if (971 == city) {
			result = "青海西宁";
		} else if (972 == city) {
			result = "青海海东";
		} else if (973 == city) {
			result = "青海黄南";
		} else if (974 == city) {
			result = "青海共和";
		} else if (975 == city) {
			result = "青海果洛";
		} else if (976 == city) {
			result = "青海玉树";
		} else if (977 == city) {
			result = "青海德令哈";
		} else if (979 == city) {
			result = "青海格尔木";
		}

		else if (990 == city) {
			result = "新疆克拉玛依";
		} else if (991 == city) {
			result = "新疆乌鲁木齐";
		} else if (992 == city) {
			result = "新疆奎屯";
		} else if (993 == city) {
			result = "新疆石河子";
		} else if (994 == city) {
			result = "新疆昌吉";
		} else if (995 == city) {
			result = "新疆吐鲁番";
		} else if (996 == city) {
			result = "新疆库尔勒";
		} else if (997 == city) {
			result = "新疆阿克苏";
		} else if (998 == city) {
			result = "新疆喀什";
		} else if (999 == city) {
			result = "新疆伊犁";
		}
		// Returns either the single matched name or the initial empty string.
		return result;
	}

	/**
	 * 从号码段数据文件中读取该号码对应的城市编号, 无效号码或读取失败时返回 0
	 */
	public final int lookupCityIndex(String addr) {
		// Holds the entry number within one 20000-byte block. It is built from the fourth through
		// seventh digits, so it always falls in the range 0 to 9999.
		int index = 0;
		// Block offset in bytes. It stays -1 only if none of the second-digit branches below sets
		// it.
		int index_bt = -1;
		String prefix, phoneNum;
		try {
			// Keeps just the last 11 characters, so a leading country prefix such as +86 is
			// dropped. Input shorter than 11 characters throws here, and the catch turns that into
			// 0.
			phoneNum = addr.substring(addr.length() - 11, addr.length());
			// Numbers the validator rejects return 0 before the data file is opened.
			if (!ContactUtils.isValidPhoneNumber(phoneNum)) {
				return 0;
			}
			// Each character is parsed as a digit one at a time. A non-digit throws
			// NumberFormatException, which the catch turns into 0.
			char[] value = phoneNum.toCharArray();

			// 第一位 暂时设置为1
			prefix = String.valueOf(1);

			// 第二位
			prefix += value[1];

			// 第三位
			int thirdDigit = Integer.parseInt(String.valueOf(value[2]));

			// Digits four to six are weighted 1000, 100 and 10. Digit seven is added on the next
			// line, giving a four-digit entry number.
			int phoneNumPrefix = Integer.parseInt(String.valueOf(value[3])) * 1000
					+ Integer.parseInt(String.valueOf(value[4])) * 100
					+ Integer.parseInt(String.valueOf(value[5])) * 10;

			// Example: for 13812345678, digits four to seven are 1, 2, 3 and 4, so index becomes
			// 1234.
			index = phoneNumPrefix + Integer.parseInt(String.valueOf(value[6]));

			// The second digit selects a group of ten blocks (3 gives blocks 0–9, 5 gives 10–19, 8
			// gives 20–29), and the third digit selects the block within that group. Each block is
			// 20000 bytes, which is 10000 two-byte entries. For 13812345678, thirdDigit is 8, so
			// index_bt is 4 + 8 * 20000 = 160004.
			if (prefix.charAt(1) == '3') {
				index_bt = indexBase + indexStep + (thirdDigit + 0) * 20000;
			} else if (prefix.charAt(1) == '5') {
				index_bt = indexBase + indexStep + (thirdDigit + 10) * 20000;
			} else if (prefix.charAt(1) == '8') {
				index_bt = indexBase + indexStep + (thirdDigit + 20) * 20000;
			} else {
				// Any other second digit has no blocks in the file, so the lookup stops with 0
				// without opening the resource.
				return 0;
			}

			if (index_bt == -1) {
				return 0;
			}
			// The raw resource is opened again on every call; nothing from the file is cached
			// between lookups.
			InputStream is = context.getResources().openRawResource(R.raw.mobliecity2);
			byte[] is_read = new byte[2]; // 数据缓存
			// Moves to the wanted entry: two bytes per index, plus the block offset. For
			// 13812345678 the skip is 1234 * 2 + 160004 = 162472 bytes.
			is.skip(index * 2 + index_bt);
			is.read(is_read, 0, 2);
			// Reads the two bytes as an unsigned 16-bit little-endian value, with the first byte
			// as the low part, so the result is between 0 and 65535. The masks with 0xFF stop
			// Java's signed bytes from sign-extending. For example, bytes 0x3B and 0x02 give
			// 0x023B = 571, which getCityName maps to "浙江杭州".
			int city_index = (is_read[0] & 0xFF) | ((is_read[1] & 0xFF) << 8);
			is.close();
			return city_index;
		} catch (Exception e) {
			// Any exception is logged with the data file name and ends in 0. This covers a null
			// addr, input that is too short, a non-digit character or a resource error. Callers
			// therefore get the same 0 for a failure as for a number that has no entry.
			FileLogger.logInfo(logTag, "read " + dataFileName + " is error!!!");
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 根据电话号码判读所在归属地区
	 * 
	 * @param phoneNum
	 * @return
	 */
	public final String getCity(String phoneNum) {
		// The second test already covers the first, so in effect any trimmed length under 11
		// returns an empty string. A null phoneNum throws here, because this method has no catch.
		if (phoneNum.trim().length() < 8 || phoneNum.trim().length() < 11) {
			return "";
		}
		// The trimmed string is passed on, so trailing spaces cannot push the last 11 characters
		// off the real digits.
		int city_index = lookupCityIndex(phoneNum.trim());
		// A code of 0 means the number was invalid, unsupported or unreadable. Returning early
		// skips the comparison chain, which would also give an empty string for 0.
		if (city_index == 0) {
			return "";
		} else {
			// A code read from the file that getCityName does not list also comes back as an empty
			// string.
			return getCityName(city_index);
		}
	}
}
