"""Stand-in for the commodity price API of part 001 (CommodityApiService).
GET api/harga: the price records of commodity_prices.csv that match komoditas, pasar (empty: any
market), tanggal and kab_kota. GET api/periodic-data: per commodity, the mean price on tanggal and
its predictions 1, 7, 30 and 90 days on, from the least-squares trend of the daily means up to it.
The file's prices are of the last 14 days, ending today."""
import csv, datetime, os
from stub import serve

HERE = os.path.dirname(os.path.abspath(__file__))
TODAY = datetime.date.today()
RECORDS = []
with open(os.path.join(HERE, "commodity_prices.csv")) as f:
    for row in list(csv.reader(f))[1:]:
        prices = [int(p) for p in row[4].split()]
        for i, price in enumerate(prices):
            day = TODAY - datetime.timedelta(days=len(prices) - 1 - i)
            RECORDS.append({"harga": price, "kab_kota": row[2], "komoditas_nama": row[0], "pasar": row[1],
                            "satuan": row[3], "tanggal": day.isoformat()})


def prices(query):
    return [r for r in RECORDS if r["komoditas_nama"] == query.get("komoditas")
            and query.get("pasar", "") in ("", r["pasar"]) and r["tanggal"] == query.get("tanggal")
            and r["kab_kota"] == query.get("kab_kota")]


def predictions(date):
    result = []
    for name in dict.fromkeys(r["komoditas_nama"] for r in RECORDS):
        daily = {}
        for r in RECORDS:
            if r["komoditas_nama"] == name and r["tanggal"] <= date:
                daily.setdefault(r["tanggal"], []).append(r["harga"])
        entry = {"nama_komoditas": name, "tanggal": date}
        if date in daily:
            means = [sum(v) / len(v) for _, v in sorted(daily.items())]
            xs = range(len(means))
            mx, my = sum(xs) / len(means), sum(means) / len(means)
            var = sum((x - mx) ** 2 for x in xs)
            slope = sum((x - mx) * (y - my) for x, y in zip(xs, means)) / var if var else 0.0
            price = means[-1]
            entry.update(harga=round(price), **{f"val_{n}": round(price + slope * n) for n in (1, 7, 30, 90)})
        result.append(entry)
    return result


def handle(method, path, query, headers, body):
    if method == "GET" and path == "/api/harga":
        return 200, prices(query)
    if method == "GET" and path == "/api/periodic-data":
        return 200, predictions(query.get("tanggal", ""))
    return 404, {"message": "Not found"}


if __name__ == "__main__":
    serve(8081, handle)
